/*
 * Builds UserApiClient instances from five Providers: a Context, a String token, an a0, an
 * ApiClientDelegate and AppIdentifiers. The class implements h.a.d with UserApiClient as the type
 * argument. create and the constructor only keep the providers. get reads each provider when
 * called and forwards the values in that order to newInstance, which calls the UserApiClient
 * constructor, so every get creates a new client.
 */
package com.cynolor.subscriptionkit.user.api;

import android.content.Context;

import javax.inject.Provider;

import com.cynolor.foundationkit.http.ApiClientDelegate;
import com.cynolor.foundationkit.AppIdentifiers;
import k.a0;

public final class UserApiClientFactory implements h.a.d<UserApiClient> {
  private final Provider<Context> contextProvider;

  private final Provider<String> tokenProvider;

  private final Provider<a0> httpClientProvider;

  private final Provider<ApiClientDelegate> authenticationStoreProvider;

  private final Provider<AppIdentifiers> appIdentifiersProvider;

  public UserApiClientFactory(Provider<Context> contextProvider, Provider<String> tokenProvider,
      Provider<a0> httpClientProvider,
      Provider<ApiClientDelegate> authenticationStoreProvider,
      Provider<AppIdentifiers> appIdentifiersProvider) {
    this.contextProvider = contextProvider;
    this.tokenProvider = tokenProvider;
    this.httpClientProvider = httpClientProvider;
    this.authenticationStoreProvider = authenticationStoreProvider;
    this.appIdentifiersProvider = appIdentifiersProvider;
  }

  public static UserApiClientFactory create(Provider<Context> contextProvider,
      Provider<String> tokenProvider, Provider<a0> httpClientProvider,
      Provider<ApiClientDelegate> authenticationStoreProvider,
      Provider<AppIdentifiers> appIdentifiersProvider) {
    return new UserApiClientFactory(contextProvider, tokenProvider, httpClientProvider, authenticationStoreProvider, appIdentifiersProvider);
  }

  public static UserApiClient newInstance(Context context, String token, a0 httpClient,
      ApiClientDelegate authenticationStore, AppIdentifiers appIdentifiers) {
    // Argument order must match the UserApiClient constructor: context, token, a0 value, delegate,
    // identifiers.
    return new UserApiClient(context, token, httpClient, authenticationStore, appIdentifiers);
  }

  @Override
  public UserApiClient get() {
    // The token is read from its Provider on every call, so each new client gets whatever String
    // that provider supplies at that moment; nothing is cached here.
    return newInstance(contextProvider.get(), tokenProvider.get(), httpClientProvider.get(), authenticationStoreProvider.get(), appIdentifiersProvider.get());
  }
}
