/*
 * Dagger factory that builds AuthenticationRepository instances from three Providers. create and
 * the constructor only store the providers. get asks each provider for a value at call time and
 * passes the values to newInstance, which calls the repository constructor, so every get returns a
 * new repository.
 */
package com.cynolor.subscriptionkit.user.api;

import javax.inject.Provider;

import com.cynolor.foundationkit.http.ApiClientDelegate;
import com.cynolor.foundationkit.AppIdentifiers;

public final class AuthenticationRepositoryFactory implements dagger.internal.Factory<AuthenticationRepository> {
  private final Provider<AuthenticationApi> authenticationApiProvider;

  private final Provider<ApiClientDelegate> authenticationStoreProvider;

  private final Provider<AppIdentifiers> appIdentifiersProvider;

  public AuthenticationRepositoryFactory(Provider<AuthenticationApi> authenticationApiProvider,
      Provider<ApiClientDelegate> authenticationStoreProvider,
      Provider<AppIdentifiers> appIdentifiersProvider) {
    this.authenticationApiProvider = authenticationApiProvider;
    this.authenticationStoreProvider = authenticationStoreProvider;
    this.appIdentifiersProvider = appIdentifiersProvider;
  }

  public static AuthenticationRepositoryFactory create(
      Provider<AuthenticationApi> authenticationApiProvider,
      Provider<ApiClientDelegate> authenticationStoreProvider,
      Provider<AppIdentifiers> appIdentifiersProvider) {
    return new AuthenticationRepositoryFactory(authenticationApiProvider, authenticationStoreProvider, appIdentifiersProvider);
  }

  public static AuthenticationRepository newInstance(AuthenticationApi api,
      ApiClientDelegate authenticationStore, AppIdentifiers appIdentifiers) {
    return new AuthenticationRepository(api, authenticationStore, appIdentifiers);
  }

  @Override
  public AuthenticationRepository get() {
    // All three providers are queried left to right before newInstance runs, so a null from any of
    // them only surfaces later, in the repository constructor's checks.
    return newInstance(authenticationApiProvider.get(), authenticationStoreProvider.get(), appIdentifiersProvider.get());
  }
}
