/*
 * Supplies UserPurchaseApiClient instances built from an OkHttpClient, an AccessTokenStore and
 * AppIdentifiers, the same three inputs the TtsApiClient factory uses. The constructor and create
 * store the providers, and each get() resolves all three and constructs a new client.
 */
package com.cynolor.subscriptionkit.user.api;

import com.cynolor.foundationkit.AppIdentifiers;
import com.cynolor.foundationkit.http.AccessTokenStore;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class UserPurchaseApiClient_Factory implements Factory<UserPurchaseApiClient> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<AccessTokenStore> accessTokenStoreProvider;

  private final Provider<AppIdentifiers> appIdentifiersProvider;

  public UserPurchaseApiClient_Factory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<AccessTokenStore> accessTokenStoreProvider,
      Provider<AppIdentifiers> appIdentifiersProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.accessTokenStoreProvider = accessTokenStoreProvider;
    this.appIdentifiersProvider = appIdentifiersProvider;
  }

  @Override
  public UserPurchaseApiClient get() {
    // Nothing is cached here: calling get() twice yields two clients, and each provider's get()
    // runs once per call.
    return new UserPurchaseApiClient(okHttpClientProvider.get(), accessTokenStoreProvider.get(), appIdentifiersProvider.get());
  }

  public static UserPurchaseApiClient_Factory create(Provider<OkHttpClient> okHttpClientProvider,
      Provider<AccessTokenStore> accessTokenStoreProvider,
      Provider<AppIdentifiers> appIdentifiersProvider) {
    return new UserPurchaseApiClient_Factory(okHttpClientProvider, accessTokenStoreProvider, appIdentifiersProvider);
  }
}
