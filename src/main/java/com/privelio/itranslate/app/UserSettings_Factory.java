/*
 * Builds UserSettings objects from a Context supplier. Each get() asks contextProvider for a
 * Context and hands it to newInstance, which constructs a new UserSettings every time, so this
 * factory caches no instance.
 */
package com.privelio.itranslate.app;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserSettings_Factory implements Factory<UserSettings> {
  private final Provider<Context> contextProvider;

  public UserSettings_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserSettings get() {
    return newInstance(contextProvider.get());
  }

  public static UserSettings_Factory create(Provider<Context> contextProvider) {
    return new UserSettings_Factory(contextProvider);
  }

  public static UserSettings newInstance(Context context) {
    return new UserSettings(context);
  }
}
