/*
 * Stateless singleton factory that supplies ApiUrlConfig's tertiary API URL, rereading it and
 * rejecting null on every call.
 */
package com.privelio.itranslate.app.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ConstantStringFactory2 implements Factory {
  private static abstract class ConstantInstanceHolder {
    /**
     * Created on the first getInstance call, when the JVM initializes this holder class, then
     * reused for every later call.
     */
    static final ConstantStringFactory2 instance = new ConstantStringFactory2();
  }

  public static ConstantStringFactory2 getInstance() {
    return ConstantInstanceHolder.instance;
  }

  public static String provideString() {
    return Preconditions.checkNotNullFromProvides(ApiUrlConfig.Companion.getApiUrlTertiary());
  }

  @Override
  public String get() {
    return provideString();
  }
}
