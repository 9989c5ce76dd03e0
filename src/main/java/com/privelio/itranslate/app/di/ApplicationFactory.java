/*
 * Dagger provider for the Application held by an ApplicationModule, usable statically or as a
 * Factory instance.
 */
package com.privelio.itranslate.app.di;

import android.app.Application;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ApplicationFactory implements Factory {
  private final ApplicationModule module;

  public ApplicationFactory(ApplicationModule module) {
    this.module = module;
  }

  public static ApplicationFactory create(ApplicationModule module) {
    return new ApplicationFactory(module);
  }

  /**
   * Provides the application
   */
  public static Application provideApplication(ApplicationModule module) {
    // Asks the module anew on each call and throws NullPointerException if it returns null, so
    // get() never yields null.
    return Preconditions.checkNotNullFromProvides(module.provideApplication());
  }

  @Override
  public Application get() {
    return provideApplication(module);
  }
}
