/*
 * Builds a RotationOffsetStore from a Context; no instance is kept, so each get() resolves the
 * context provider again and returns a new store.
 */
package com.privelio.itranslate.app.lens;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LensFactory implements Factory<RotationOffsetStore> {
  private final Provider<Context> contextProvider;

  public LensFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static LensFactory create(Provider<Context> contextProvider) {
    return new LensFactory(contextProvider);
  }

  /**
   * Direct path for callers that already hold a Context.
   */
  public static RotationOffsetStore newInstance(Context context) {
    return new RotationOffsetStore(context);
  }

  @Override
  public RotationOffsetStore get() {
    return newInstance(contextProvider.get());
  }
}
