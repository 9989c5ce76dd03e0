package com.privelio.itranslate.app.di;

import android.content.Context;

import dagger.internal.e;
import dagger.internal.f;

public final class ContextFactory implements f {
  private final AppModule2 module;

  public ContextFactory(AppModule2 module) {
    this.module = module;
  }

  public static ContextFactory create(AppModule2 module) {
    return new ContextFactory(module);
  }

  /**
   * Provides context
   */
  public static Context provideContext(AppModule2 module) {
    // The factory keeps only the module, never the Context it returns, so each call asks the
    // module again.
    return (Context) e.e(module.provideContext());
  }

  @Override
  public Context get() {
    return provideContext(module);
  }
}
