/*
 * Supplies the Application for injection by asking the ApplicationModule it was built with. That
 * module returns the MainApplication it holds, so every get() yields the same object.
 */
package com.privelio.itranslate.app.injection;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationFactory implements Factory<Application> {
  private final ApplicationModule module;

  public ApplicationFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideApplication(module);
  }

  public static ApplicationFactory create(ApplicationModule module) {
    return new ApplicationFactory(module);
  }

  public static Application provideApplication(ApplicationModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideApplication());
  }
}
