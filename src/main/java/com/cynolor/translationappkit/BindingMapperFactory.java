package com.cynolor.translationappkit;

import android.content.Context;

import dagger.internal.f;

/**
 * Despite its name, get() builds a new DialectPreferences from the provided Context on every call.
 */
public final class BindingMapperFactory implements f {
  private final f contextProvider;

  public BindingMapperFactory(f contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DialectPreferences get() {
    return newInstance((Context) contextProvider.get());
  }

  public static BindingMapperFactory create(f contextProvider) {
    return new BindingMapperFactory(contextProvider);
  }

  public static DialectPreferences newInstance(Context context) {
    return new DialectPreferences(context);
  }
}
