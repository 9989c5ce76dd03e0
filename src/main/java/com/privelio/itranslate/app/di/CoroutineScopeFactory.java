package com.privelio.itranslate.app.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineScope;

/**
 * Holds no scope of its own. Every get() asks the module again, so whether callers share one scope
 * is up to ApplicationModule.
 */
public final class CoroutineScopeFactory implements Factory {
  private final ApplicationModule module;

  public CoroutineScopeFactory(ApplicationModule module) {
    this.module = module;
  }

  public static CoroutineScopeFactory create(ApplicationModule module) {
    return new CoroutineScopeFactory(module);
  }

  public static CoroutineScope provideScope(ApplicationModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideCoroutineScope());
  }

  @Override
  public CoroutineScope get() {
    return provideScope(module);
  }
}
