/*
 * Dagger factory that builds an AuthenticationService from three injected dependencies: an
 * AuthenticationApi, an AuthenticationStore and AppIdentifiers. get pulls one value from each
 * provider and hands them to newInstance, which calls the service constructor in that fixed order.
 */
package com.cynolor.subscriptionkit.user.api;

import com.cynolor.foundationkit.http.AuthenticationStore;

import com.cynolor.foundationkit.AppIdentifiers;


import javax.inject.Provider;

public final class AuthenticatorFactory implements dagger.internal.Factory<AuthenticationService> {
  private final Provider<AuthenticationApi> authenticationApiProvider;

  /**
   * Holds the AuthenticationStore provider, passed as the second constructor argument.
   */
  private final Provider<AuthenticationStore> tokenStorageProvider;

  /**
   * Holds the AppIdentifiers provider, passed as the third constructor argument.
   */
  private final Provider<AppIdentifiers> authStoreProvider;

  public AuthenticatorFactory(Provider<AuthenticationApi> authenticationApiProvider,
      Provider<AuthenticationStore> tokenStorageProvider,
      Provider<AppIdentifiers> authStoreProvider) {
    this.authenticationApiProvider = authenticationApiProvider;
    this.tokenStorageProvider = tokenStorageProvider;
    this.authStoreProvider = authStoreProvider;
  }

  @Override
  public AuthenticationService get() {
    // Calls all three providers on each call, so every get builds a new service.
    return newInstance(authenticationApiProvider.get(), tokenStorageProvider.get(), authStoreProvider.get());
  }

  public static AuthenticatorFactory create(Provider<AuthenticationApi> authenticationApiProvider,
      Provider<AuthenticationStore> tokenStorageProvider,
      Provider<AppIdentifiers> authStoreProvider) {
    return new AuthenticatorFactory(authenticationApiProvider, tokenStorageProvider, authStoreProvider);
  }

  /**
   * Builds the service directly from given values without using any provider.
   */
  public static AuthenticationService newInstance(AuthenticationApi authenticationApi,
      AuthenticationStore tokenStorage, AppIdentifiers authStore) {
    return new AuthenticationService(authenticationApi, tokenStorage, authStore);
  }
}
