/*
 * Supplies the authenticated a0 by reading the base a0 and the k.c from their providers on each
 * get(). Both go to NetworkModule.Companion.provideAuthenticatedOkHttpClient, and the result
 * passes through h.a.h_2.e before it is returned. No instance is held between calls.
 */
package com.cynolor.appkit.di;

import javax.inject.Provider;

import k.a0;

public final class AuthenticatedOkHttpClientFactory implements h.a.d<a0> {
  private final Provider<a0> baseClientProvider;

  private final Provider<k.c> authenticatorProvider;

  public AuthenticatedOkHttpClientFactory(Provider<a0> baseClientProvider,
      Provider<k.c> authenticatorProvider) {
    this.baseClientProvider = baseClientProvider;
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public a0 get() {
    return provideAuthenticatedOkHttpClient(baseClientProvider.get(), authenticatorProvider.get());
  }

  public static AuthenticatedOkHttpClientFactory create(Provider<a0> baseClientProvider,
      Provider<k.c> authenticatorProvider) {
    return new AuthenticatedOkHttpClientFactory(baseClientProvider, authenticatorProvider);
  }

  /**
   * Static, so a caller that already holds both values gets the same result without a factory
   * instance.
   */
  public static a0 provideAuthenticatedOkHttpClient(a0 baseClient, k.c authenticator) {
    return h.a.h_2.e(NetworkModule.Companion.provideAuthenticatedOkHttpClient(baseClient, authenticator));
  }
}
