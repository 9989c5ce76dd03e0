package com.privelio.itranslate.app.di;

import dagger.internal.e;
import dagger.internal.f;

public final class SecondaryStringFactory implements f {
  private static abstract class SecondaryInstanceHolder {
    static final SecondaryStringFactory instance = new SecondaryStringFactory();
  }

  public static SecondaryStringFactory getInstance() {
    return SecondaryInstanceHolder.instance;
  }

  public static String provideSecondaryString() {
    // Nothing is cached here. Each call uses whatever getApiUrlQuaternary returns at that moment.
    return (String) e.e(ApiUrlModule.Companion.getApiUrlQuaternary());
  }

  @Override
  public String get() {
    return provideSecondaryString();
  }
}
