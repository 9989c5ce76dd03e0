/*
 * Supplies the base a0 by passing a Context from its provider to
 * NetworkModule.Companion.provideBaseOkHttpClient on each get(), returning the result after
 * h.a.h_2.e. No instance is kept, so each call runs the provider method again.
 */
package com.cynolor.appkit.di;

import android.content.Context;

import javax.inject.Provider;

import k.a0;

public final class BaseOkHttpClientFactory implements h.a.d<a0> {
  private final Provider<Context> contextProvider;

  public BaseOkHttpClientFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public a0 get() {
    return provideBaseOkHttpClient(contextProvider.get());
  }

  public static BaseOkHttpClientFactory create(Provider<Context> contextProvider) {
    return new BaseOkHttpClientFactory(contextProvider);
  }

  public static a0 provideBaseOkHttpClient(Context context) {
    return h.a.h_2.e(NetworkModule.Companion.provideBaseOkHttpClient(context));
  }
}
