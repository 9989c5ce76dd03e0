/*
 * Supplies the k.c by reading an ApiClientDelegate, a g.f.a.a and a host URL string from three
 * providers on each get(). They are forwarded in that order to
 * NetworkModule.Companion.provideAuthenticator, and the result passes through h.a.h_2.e. Nothing
 * is cached here.
 */
package com.cynolor.appkit.di;

import javax.inject.Provider;

import com.cynolor.foundationkit.http.ApiClientDelegate;

public final class AuthenticatorFactory implements h.a.d<k.c> {
  private final Provider<ApiClientDelegate> storeProvider;

  private final Provider<g.f.a.a> appIdentifiersProvider;

  private final Provider<String> hostUrlProvider;

  public AuthenticatorFactory(Provider<ApiClientDelegate> storeProvider,
      Provider<g.f.a.a> appIdentifiersProvider,
      Provider<String> hostUrlProvider) {
    this.storeProvider = storeProvider;
    this.appIdentifiersProvider = appIdentifiersProvider;
    this.hostUrlProvider = hostUrlProvider;
  }

  @Override
  public k.c get() {
    return provideAuthenticator(storeProvider.get(), appIdentifiersProvider.get(), hostUrlProvider.get());
  }

  public static AuthenticatorFactory create(Provider<ApiClientDelegate> storeProvider,
      Provider<g.f.a.a> appIdentifiersProvider,
      Provider<String> hostUrlProvider) {
    return new AuthenticatorFactory(storeProvider, appIdentifiersProvider, hostUrlProvider);
  }

  public static k.c provideAuthenticator(ApiClientDelegate store, g.f.a.a appIdentifiers,
      String hostUrl) {
    return h.a.h_2.e(NetworkModule.Companion.provideAuthenticator(store, appIdentifiers, hostUrl));
  }
}
