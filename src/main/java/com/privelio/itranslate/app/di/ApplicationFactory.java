package com.privelio.itranslate.app.di;

import android.app.Application;

import dagger.internal.e;
import dagger.internal.f;

public final class ApplicationFactory implements f {
  private final AppModule2 module;

  public ApplicationFactory(AppModule2 module) {
    this.module = module;
  }

  public static ApplicationFactory create(AppModule2 module) {
    return new ApplicationFactory(module);
  }

  /**
   * Provides the application
   */
  public static Application provideApplication(AppModule2 module) {
    // This static form lets callers get the Application without a factory instance. get() goes
    // through it, so both paths behave the same.
    return (Application) e.e(module.provideApplication());
  }

  @Override
  public Application get() {
    return provideApplication(module);
  }
}
