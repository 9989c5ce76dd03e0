/*
 * Lets the injector create AuthTokenStore objects on demand. It keeps the two providers until
 * get() is called, and no Context or Encrypter is obtained before then.
 */
package com.cynolor.subscriptionkit.user;

import android.content.Context;

import com.cynolor.foundationkit.security.Encrypter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds AuthTokenStore from an Android Context and an Encrypter, in that order.
 */
public final class HttpAccessTokenStore_Factory implements Factory<AuthTokenStore> {
  private final Provider<Context> contextProvider;

  private final Provider<Encrypter> encrypterProvider;

  public HttpAccessTokenStore_Factory(Provider<Context> contextProvider,
      Provider<Encrypter> encrypterProvider) {
    this.contextProvider = contextProvider;
    this.encrypterProvider = encrypterProvider;
  }

  @Override
  public AuthTokenStore get() {
    // Each call constructs a new AuthTokenStore, so two get() calls on this factory return
    // distinct objects.
    return new AuthTokenStore(contextProvider.get(), encrypterProvider.get());
  }

  public static HttpAccessTokenStore_Factory create(Provider<Context> contextProvider,
      Provider<Encrypter> encrypterProvider) {
    return new HttpAccessTokenStore_Factory(contextProvider, encrypterProvider);
  }
}
