/*
 * Supplies the secondary API URL from ApiUrlConfig as a String and throws NullPointerException if
 * it is null. Every create() call returns one shared instance.
 */
package com.privelio.itranslate.app.di;

public final class OtherConstantStringFactory implements dagger.internal.Factory {

  private static abstract class Holder {

    static final OtherConstantStringFactory INSTANCE = new OtherConstantStringFactory();
  }

  public OtherConstantStringFactory() {
  }

  public static OtherConstantStringFactory create() {
    // Holder loads on its first use here, and the shared instance is created at that point.
    return Holder.INSTANCE;
  }

  public static String provideOtherConstantString() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(ApiUrlConfig.Companion.getApiUrlSecondary());
  }

  @Override
  public String get() {
    return provideOtherConstantString();
  }
}
