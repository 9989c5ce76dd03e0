/*
 * Supplies the string named LensApiClientHostName from AppModule.Companion. It has no
 * dependencies, so create() hands out one lazily built instance held in InstanceHolder.
 */
package com.privelio.itranslate.app.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LensApiHostNameFactory implements Factory<String> {
  @Override
  public String get() {
    return provideLensApiHostName();
  }

  public static LensApiHostNameFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideLensApiHostName() {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.lensApiHostName());
  }

  private static final class InstanceHolder {
    private static final LensApiHostNameFactory INSTANCE = new LensApiHostNameFactory();
  }
}
