/*
 * Creates UserAvatarApiClient instances from an Android Context, an OkHttpClient, an
 * AccessTokenStore and AppIdentifiers. The four providers are kept unresolved until get(). At that
 * point get() asks each provider for a value in declaration order and hands the values to a new
 * client. UserApiClient_Factory receives this same type through its first provider.
 */
package com.cynolor.subscriptionkit.user.api;

import android.content.Context;

import com.cynolor.foundationkit.AppIdentifiers;
import com.cynolor.foundationkit.http.AccessTokenStore;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class UserAvatarApiClient_Factory implements Factory<UserAvatarApiClient> {
  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<AccessTokenStore> accessTokenStoreProvider;

  private final Provider<AppIdentifiers> appIdentifiersProvider;

  public UserAvatarApiClient_Factory(Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<AccessTokenStore> accessTokenStoreProvider,
      Provider<AppIdentifiers> appIdentifiersProvider) {
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.accessTokenStoreProvider = accessTokenStoreProvider;
    this.appIdentifiersProvider = appIdentifiersProvider;
  }

  @Override
  public UserAvatarApiClient get() {
    // Every call returns a new UserAvatarApiClient. Whether the dependencies inside it are new or
    // shared depends on each provider's own binding.
    return new UserAvatarApiClient(contextProvider.get(), okHttpClientProvider.get(), accessTokenStoreProvider.get(), appIdentifiersProvider.get());
  }

  /**
   * This mirrors the constructor exactly and performs no validation of the four providers.
   */
  public static UserAvatarApiClient_Factory create(Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<AccessTokenStore> accessTokenStoreProvider,
      Provider<AppIdentifiers> appIdentifiersProvider) {
    return new UserAvatarApiClient_Factory(contextProvider, okHttpClientProvider, accessTokenStoreProvider, appIdentifiersProvider);
  }
}
