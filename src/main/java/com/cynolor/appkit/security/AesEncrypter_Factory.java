/*
 * Creates a new AesEncrypter from the current Context each time get() is called. The Context
 * provider is held unevaluated until then, and create() only wraps the constructor.
 */
package com.cynolor.appkit.security;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AesEncrypter_Factory implements Factory<AesEncrypter> {
  private final Provider<Context> contextProvider;

  @Override
  public AesEncrypter get() {
    return new AesEncrypter(contextProvider.get());
  }

  public static AesEncrypter_Factory create(Provider<Context> contextProvider) {
    return new AesEncrypter_Factory(contextProvider);
  }

  public AesEncrypter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }
}
