/*
 * Dagger provider for the Context held by an ApplicationModule; it keeps only the module and
 * caches nothing.
 */
package com.privelio.itranslate.app.di;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ContextFactory implements Factory {
  private final ApplicationModule module;

  public ContextFactory(ApplicationModule module) {
    this.module = module;
  }

  public static ContextFactory create(ApplicationModule module) {
    return new ContextFactory(module);
  }

  /**
   * Provides context
   */
  public static Context provideContext(ApplicationModule module) {
    // Throws NullPointerException if the module yields null; each get() repeats the module call.
    return Preconditions.checkNotNullFromProvides(module.provideContext());
  }

  @Override
  public Context get() {
    return provideContext(module);
  }
}
