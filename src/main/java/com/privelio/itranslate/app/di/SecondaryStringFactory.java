/*
 * Stateless singleton factory that supplies ApiUrlConfig's quaternary API URL, reading it afresh
 * on each call.
 */
package com.privelio.itranslate.app.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SecondaryStringFactory implements Factory {
  private static abstract class SecondaryInstanceHolder {
    static final SecondaryStringFactory instance = new SecondaryStringFactory();
  }

  public static SecondaryStringFactory getInstance() {
    return SecondaryInstanceHolder.instance;
  }

  public static String provideSecondaryString() {
    // Throws NullPointerException when the URL is null, so null never reaches whatever depends on
    // this string.
    return Preconditions.checkNotNullFromProvides(ApiUrlConfig.Companion.getApiUrlQuaternary());
  }

  @Override
  public String get() {
    return provideSecondaryString();
  }
}
