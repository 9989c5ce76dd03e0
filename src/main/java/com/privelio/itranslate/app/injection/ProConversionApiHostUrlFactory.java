/*
 * Supplies the string named ProConversionApiClientHostUrlName from AppModule.Companion. create()
 * returns a single instance, built when the nested holder class first loads, which the JVM
 * initialises once even under concurrent calls.
 */
package com.privelio.itranslate.app.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProConversionApiHostUrlFactory implements Factory<String> {
  @Override
  public String get() {
    return provideProConversionApiHostUrl();
  }

  public static ProConversionApiHostUrlFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideProConversionApiHostUrl() {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.proConversionApiHostUrl());
  }

  private static final class InstanceHolder {
    private static final ProConversionApiHostUrlFactory INSTANCE = new ProConversionApiHostUrlFactory();
  }
}
