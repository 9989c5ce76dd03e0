package com.privelio.itranslate.app;

import android.content.Context;

import dagger.internal.f;

public final class UserSettings_Factory implements f<UserSettings> {
  private final f<Context> contextProvider;

  public UserSettings_Factory(f<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Keeps no instance: every call reads the context provider and builds a new UserSettings.
   */
  @Override
  public UserSettings get() {
    return newInstance(contextProvider.get());
  }

  public static UserSettings_Factory create(f<Context> contextProvider) {
    return new UserSettings_Factory(contextProvider);
  }

  public static UserSettings newInstance(Context context) {
    return new UserSettings(context);
  }
}
