/*
 * Produces LoginApiClient instances from four providers: ClientCredentials, an OkHttpClient, an
 * AccessTokenStore and AppIdentifiers. Construction and create only store the providers, so the
 * wiring can be set up before any provider can supply a value. Each get() then resolves all four
 * and builds a new client.
 */
package com.cynolor.subscriptionkit.login;

import com.cynolor.foundationkit.AppIdentifiers;
import com.cynolor.foundationkit.http.AccessTokenStore;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class LoginApiClient_Factory implements Factory<LoginApiClient> {
  private final Provider<ClientCredentials> clientCredentialsProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<AccessTokenStore> accessTokenStoreProvider;

  private final Provider<AppIdentifiers> appIdentifiersProvider;

  public LoginApiClient_Factory(Provider<ClientCredentials> clientCredentialsProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<AccessTokenStore> accessTokenStoreProvider,
      Provider<AppIdentifiers> appIdentifiersProvider) {
    this.clientCredentialsProvider = clientCredentialsProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.accessTokenStoreProvider = accessTokenStoreProvider;
    this.appIdentifiersProvider = appIdentifiersProvider;
  }

  @Override
  public LoginApiClient get() {
    // ClientCredentials is requested first because arguments are evaluated left to right. A
    // failure in any provider stops construction before the client exists.
    return new LoginApiClient(clientCredentialsProvider.get(), okHttpClientProvider.get(), accessTokenStoreProvider.get(), appIdentifiersProvider.get());
  }

  /**
   * This has the same argument order as the constructor and adds no null checks or caching.
   */
  public static LoginApiClient_Factory create(
      Provider<ClientCredentials> clientCredentialsProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<AccessTokenStore> accessTokenStoreProvider,
      Provider<AppIdentifiers> appIdentifiersProvider) {
    return new LoginApiClient_Factory(clientCredentialsProvider, okHttpClientProvider, accessTokenStoreProvider, appIdentifiersProvider);
  }
}
