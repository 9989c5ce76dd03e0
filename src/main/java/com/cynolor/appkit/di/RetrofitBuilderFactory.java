/*
 * Stateless factory whose get() returns NetworkModule.Companion.provideRetrofitBuilder() through
 * h.a.h_2.e. create() returns one shared instance, created lazily when InstanceHolder is first
 * loaded.
 */
package com.cynolor.appkit.di;

public final class RetrofitBuilderFactory implements h.a.d<retrofit2.h_2.a> {
  @Override
  public retrofit2.h_2.a get() {
    return provideRetrofitBuilder();
  }

  public static RetrofitBuilderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static retrofit2.h_2.a provideRetrofitBuilder() {
    return h.a.h_2.e(NetworkModule.Companion.provideRetrofitBuilder());
  }

  private static final class InstanceHolder {
    private static final RetrofitBuilderFactory INSTANCE = new RetrofitBuilderFactory();
  }
}
