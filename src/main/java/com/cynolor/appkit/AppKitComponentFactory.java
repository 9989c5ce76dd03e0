/*
 * Builds a new LocaleProvider on each get(), casting whatever contextProvider.get() returns to
 * Context. create and newInstance are static shortcuts for the same construction.
 */
package com.cynolor.appkit;

import android.content.Context;

public final class AppKitComponentFactory implements dagger.internal.f {
  private final dagger.internal.f contextProvider;

  public AppKitComponentFactory(dagger.internal.f contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static AppKitComponentFactory create(dagger.internal.f contextProvider) {
    return new AppKitComponentFactory(contextProvider);
  }

  public static LocaleProvider newInstance(Context context) {
    return new LocaleProvider(context);
  }

  @Override
  public LocaleProvider get() {
    // Throws ClassCastException if contextProvider yields something that is not a Context.
    return newInstance((Context) contextProvider.get());
  }
}
