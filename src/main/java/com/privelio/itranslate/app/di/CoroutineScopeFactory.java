package com.privelio.itranslate.app.di;

import dagger.internal.e;
import dagger.internal.f;

import kotlinx.coroutines.M;

/**
 * Holds no scope of its own. Every get() asks the module again, so whether callers share one scope
 * is up to AppModule2.
 */
public final class CoroutineScopeFactory implements f {
  private final AppModule2 module;

  public CoroutineScopeFactory(AppModule2 module) {
    this.module = module;
  }

  public static CoroutineScopeFactory create(AppModule2 module) {
    return new CoroutineScopeFactory(module);
  }

  public static M provideScope(AppModule2 module) {
    return (M) e.e(module.provideCoroutineScope());
  }

  @Override
  public M get() {
    return provideScope(module);
  }
}
