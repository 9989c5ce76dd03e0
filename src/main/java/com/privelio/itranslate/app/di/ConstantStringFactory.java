/*
 * Supplies the primary API URL string from ApiUrlConfig and throws NullPointerException if it is
 * null. Every create() call returns one shared instance.
 */
package com.privelio.itranslate.app.di;

public final class ConstantStringFactory implements dagger.internal.Factory {

  private static abstract class Holder {

    /**
     * The instance is built when Holder is first touched, which happens on the first create()
     * call.
     */
    static final ConstantStringFactory INSTANCE = new ConstantStringFactory();
  }

  public ConstantStringFactory() {
  }

  public static ConstantStringFactory create() {
    return Holder.INSTANCE;
  }

  public static String provideConstantString() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(ApiUrlConfig.Companion.getApiUrlPrimary());
  }

  @Override
  public String get() {
    return provideConstantString();
  }
}
