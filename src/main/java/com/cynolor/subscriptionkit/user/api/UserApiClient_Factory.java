/*
 * Builds UserApiClient objects, which depend on a UserAvatarApiClient as well as an OkHttpClient,
 * an AccessTokenStore and AppIdentifiers. The avatar client also comes through a provider. Each
 * get() here may therefore construct a UserAvatarApiClient before the UserApiClient is made.
 */
package com.cynolor.subscriptionkit.user.api;

import com.cynolor.foundationkit.AppIdentifiers;
import com.cynolor.foundationkit.http.AccessTokenStore;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class UserApiClient_Factory implements Factory<UserApiClient> {
  /**
   * This is resolved first in get(). If it is backed by a factory that builds a new object per
   * call, such as UserAvatarApiClient_Factory, every UserApiClient gets its own avatar client.
   */
  private final Provider<UserAvatarApiClient> userAvatarApiClientProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<AccessTokenStore> accessTokenStoreProvider;

  private final Provider<AppIdentifiers> appIdentifiersProvider;

  public UserApiClient_Factory(Provider<UserAvatarApiClient> userAvatarApiClientProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<AccessTokenStore> accessTokenStoreProvider,
      Provider<AppIdentifiers> appIdentifiersProvider) {
    this.userAvatarApiClientProvider = userAvatarApiClientProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.accessTokenStoreProvider = accessTokenStoreProvider;
    this.appIdentifiersProvider = appIdentifiersProvider;
  }

  @Override
  public UserApiClient get() {
    // The avatar client is requested first, so a failure while building it stops the other three
    // providers from being queried.
    return new UserApiClient(userAvatarApiClientProvider.get(), okHttpClientProvider.get(), accessTokenStoreProvider.get(), appIdentifiersProvider.get());
  }

  public static UserApiClient_Factory create(
      Provider<UserAvatarApiClient> userAvatarApiClientProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<AccessTokenStore> accessTokenStoreProvider,
      Provider<AppIdentifiers> appIdentifiersProvider) {
    return new UserApiClient_Factory(userAvatarApiClientProvider, okHttpClientProvider, accessTokenStoreProvider, appIdentifiersProvider);
  }
}
