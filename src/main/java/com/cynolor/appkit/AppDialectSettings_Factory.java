/*
 * Builds an AppDialectSettings on demand. Each get() asks the Context provider for a Context and
 * passes it to a new AppDialectSettings, so no instance is cached here.
 */
package com.cynolor.appkit;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppDialectSettings_Factory implements Factory<AppDialectSettings> {
  private final Provider<Context> contextProvider;

  public AppDialectSettings_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDialectSettings get() {
    return new AppDialectSettings(contextProvider.get());
  }

  /**
   * Static alternative to the constructor that returns a new factory on every call.
   */
  public static AppDialectSettings_Factory create(Provider<Context> contextProvider) {
    return new AppDialectSettings_Factory(contextProvider);
  }
}
