package com.privelio.itranslate.app.lens;

import android.content.Context;

import dagger.internal.f;

public final class LensFactory implements f {
  private final f contextProvider;

  public LensFactory(f contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static LensFactory create(f contextProvider) {
    return new LensFactory(contextProvider);
  }

  public static RotationOffsetStore newInstance(Context context) {
    return new RotationOffsetStore(context);
  }

  @Override
  public RotationOffsetStore get() {
    // Builds a fresh RotationOffsetStore on every get(). Nothing here reuses an earlier instance.
    return newInstance((Context) contextProvider.get());
  }
}
