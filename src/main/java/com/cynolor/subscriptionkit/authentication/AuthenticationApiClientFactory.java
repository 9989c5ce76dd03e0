/*
 * Creates AuthenticationApiClient instances from four providers. get() asks each provider for a
 * value on every call, and the static newInstance builds a client from explicit values. Both
 * routes use the four-argument constructor, so every client gets a new Handler tied to the thread
 * that calls get() or newInstance, and that thread must have a Looper.
 */
package com.cynolor.subscriptionkit.authentication;

import javax.inject.Provider;

import k.a0;

import com.cynolor.foundationkit.http.ApiClientDelegate;

import com.cynolor.foundationkit.AppIdentifiers;

public final class AuthenticationApiClientFactory implements h.a.d<AuthenticationApiClient> {
  private final Provider<String> hostUrlProvider;
  private final Provider<a0> httpClientProvider;
  private final Provider<ApiClientDelegate> authenticationStoreProvider;
  private final Provider<AppIdentifiers> appIdentifiersProvider;

  public AuthenticationApiClientFactory(Provider<String> hostUrlProvider,
      Provider<a0> httpClientProvider, Provider<ApiClientDelegate> authenticationStoreProvider,
      Provider<AppIdentifiers> appIdentifiersProvider) {
    this.hostUrlProvider = hostUrlProvider;
    this.httpClientProvider = httpClientProvider;
    this.authenticationStoreProvider = authenticationStoreProvider;
    this.appIdentifiersProvider = appIdentifiersProvider;
  }
    
  @Override
  public AuthenticationApiClient get() {
      // Provider values are passed in constructor order: host URL, HTTP client, authentication
      // store, app identifiers.
      return newInstance(hostUrlProvider.get(), httpClientProvider.get(), authenticationStoreProvider.get(), appIdentifiersProvider.get());
  }

  public static AuthenticationApiClientFactory create(Provider<String> hostUrlProvider,
      Provider<a0> httpClientProvider, Provider<ApiClientDelegate> authenticationStoreProvider,
      Provider<AppIdentifiers> appIdentifiersProvider) {
    return new AuthenticationApiClientFactory(hostUrlProvider, httpClientProvider, authenticationStoreProvider, appIdentifiersProvider);
  }
  
  public static AuthenticationApiClient newInstance(String hostUrl, a0 httpClient,
      ApiClientDelegate authenticationStore, AppIdentifiers appIdentifiers) {
      return new AuthenticationApiClient(hostUrl, httpClient, authenticationStore, appIdentifiers);
  }
}
