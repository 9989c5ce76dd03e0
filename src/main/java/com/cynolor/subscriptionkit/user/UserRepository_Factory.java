/*
 * Builds a UserRepository from fifteen dependencies, each held as a javax.inject Provider. The
 * constructor and the static create only store the providers, and nothing is fetched until get().
 * get() calls every provider once, in field order, and passes the results to newInstance, which
 * calls the UserRepository constructor in the same argument order. Each get() therefore yields a
 * new repository. Whether its dependencies are shared between calls depends only on what the
 * providers return.
 */
package com.cynolor.subscriptionkit.user;

import android.content.Context;

import com.cynolor.analyticskit.analytics.AnalyticsTracker2;
import com.cynolor.foundationkit.AppIdentifiers;
import g.f.store.CoroutineDispatchers;
import com.cynolor.foundationkit.http.AuthenticationStore;
import app.auth.AuthApiClient;
import com.cynolor.subscriptionkit.purchase.ReceiptProvider;
import com.cynolor.subscriptionkit.user.api.AccountApiClient;
import com.cynolor.subscriptionkit.user.api.AuthenticationService;
import com.cynolor.subscriptionkit.user.api.UserApiClient;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class UserRepository_Factory implements Provider<UserRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<AppIdentifiers> appIdentifiersProvider;

  /**
   * Supplies UserApiClient, which newInstance passes as legacyUserApiClient. It is distinct from
   * AuthApiClient and AuthenticationService, which are separate providers.
   */
  private final Provider<UserApiClient> legacyUserApiClientProvider;

  /**
   * Supplies AccountApiClient, passed as accountApiClient.
   */
  private final Provider<AccountApiClient> accountApiClientProvider;

  /**
   * Any Provider<UserStore> fits here, including UserStore_Factory from this package. The same
   * holds for userAvatarStoreProvider and UserAvatarStore_Factory.
   */
  private final Provider<UserStore> userStoreProvider;

  private final Provider<UserValidation> userValidationProvider;

  /**
   * Supplies an AuthApiClient, passed as legacyAuthenticationApiClient. Keep it apart from
   * authenticationApiClientProvider below: the two names differ by one word but hold different
   * types.
   */
  private final Provider<AuthApiClient> legacyAuthenticationApiClientProvider;

  /**
   * Supplies an AuthenticationService, passed as authenticationApiClient, the eighth argument.
   */
  private final Provider<AuthenticationService> authenticationApiClientProvider;

  private final Provider<AuthenticationStore> authenticationStoreProvider;

  private final Provider<UserAvatarStore> userAvatarStoreProvider;

  private final Provider<UserPurchaseStore> userPurchaseStoreProvider;

  /**
   * Supplies the ReceiptProvider that newInstance receives as receipt. Unlike the other fields,
   * its name carries no extra Provider suffix.
   */
  private final Provider<ReceiptProvider> receiptProvider;

  /**
   * Supplies the CoroutineScope given to the repository as externalScope, the thirteenth argument.
   */
  private final Provider<CoroutineScope> externalScopeProvider;

  private final Provider<CoroutineDispatchers> coroutineDispatchersProvider;

  /**
   * Supplies the AnalyticsTracker2, passed last to the repository.
   */
  private final Provider<AnalyticsTracker2> analyticsTrackerProvider;

  /**
   * Only stores the providers, so building the factory fetches no dependency. The argument order
   * matches create and the field order.
   */
  public UserRepository_Factory(Provider<Context> contextProvider,
      Provider<AppIdentifiers> appIdentifiersProvider,
      Provider<UserApiClient> legacyUserApiClientProvider,
      Provider<AccountApiClient> accountApiClientProvider, Provider<UserStore> userStoreProvider,
      Provider<UserValidation> userValidationProvider,
      Provider<AuthApiClient> legacyAuthenticationApiClientProvider,
      Provider<AuthenticationService> authenticationApiClientProvider,
      Provider<AuthenticationStore> authenticationStoreProvider,
      Provider<UserAvatarStore> userAvatarStoreProvider,
      Provider<UserPurchaseStore> userPurchaseStoreProvider, Provider<ReceiptProvider> receiptProvider,
      Provider<CoroutineScope> externalScopeProvider,
      Provider<CoroutineDispatchers> coroutineDispatchersProvider,
      Provider<AnalyticsTracker2> analyticsTrackerProvider) {
    this.contextProvider = contextProvider;
    this.appIdentifiersProvider = appIdentifiersProvider;
    this.legacyUserApiClientProvider = legacyUserApiClientProvider;
    this.accountApiClientProvider = accountApiClientProvider;
    this.userStoreProvider = userStoreProvider;
    this.userValidationProvider = userValidationProvider;
    this.legacyAuthenticationApiClientProvider = legacyAuthenticationApiClientProvider;
    this.authenticationApiClientProvider = authenticationApiClientProvider;
    this.authenticationStoreProvider = authenticationStoreProvider;
    this.userAvatarStoreProvider = userAvatarStoreProvider;
    this.userPurchaseStoreProvider = userPurchaseStoreProvider;
    this.receiptProvider = receiptProvider;
    this.externalScopeProvider = externalScopeProvider;
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public UserRepository get() {
    // Fetches every dependency anew on each call, left to right in this order. If a provider
    // throws, construction stops there and the later providers are not called.
    return newInstance(contextProvider.get(), appIdentifiersProvider.get(), legacyUserApiClientProvider.get(), accountApiClientProvider.get(), userStoreProvider.get(), userValidationProvider.get(), legacyAuthenticationApiClientProvider.get(), authenticationApiClientProvider.get(), authenticationStoreProvider.get(), userAvatarStoreProvider.get(), userPurchaseStoreProvider.get(), receiptProvider.get(), externalScopeProvider.get(), coroutineDispatchersProvider.get(), analyticsTrackerProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the providers in the same fifteen-slot order.
   */
  public static UserRepository_Factory create(Provider<Context> contextProvider,
      Provider<AppIdentifiers> appIdentifiersProvider,
      Provider<UserApiClient> legacyUserApiClientProvider,
      Provider<AccountApiClient> accountApiClientProvider,
      Provider<UserStore> userStoreProvider, Provider<UserValidation> userValidationProvider,
      Provider<AuthApiClient> legacyAuthenticationApiClientProvider,
      Provider<AuthenticationService> authenticationApiClientProvider,
      Provider<AuthenticationStore> authenticationStoreProvider,
      Provider<UserAvatarStore> userAvatarStoreProvider,
      Provider<UserPurchaseStore> userPurchaseStoreProvider, Provider<ReceiptProvider> receiptProvider,
      Provider<CoroutineScope> externalScopeProvider,
      Provider<CoroutineDispatchers> coroutineDispatchersProvider,
      Provider<AnalyticsTracker2> analyticsTrackerProvider) {
    return new UserRepository_Factory(contextProvider, appIdentifiersProvider, legacyUserApiClientProvider, accountApiClientProvider, userStoreProvider, userValidationProvider, legacyAuthenticationApiClientProvider, authenticationApiClientProvider, authenticationStoreProvider, userAvatarStoreProvider, userPurchaseStoreProvider, receiptProvider, externalScopeProvider, coroutineDispatchersProvider, analyticsTrackerProvider);
  }

  /**
   * Constructs directly from already resolved values, bypassing the providers. get() routes
   * through here, so both paths pass arguments to UserRepository in one order.
   */
  public static UserRepository newInstance(Context context, AppIdentifiers appIdentifiers,
      UserApiClient legacyUserApiClient, AccountApiClient accountApiClient, UserStore userStore,
      UserValidation userValidation, AuthApiClient legacyAuthenticationApiClient,
      AuthenticationService authenticationApiClient, AuthenticationStore authenticationStore,
      UserAvatarStore userAvatarStore, UserPurchaseStore userPurchaseStore, ReceiptProvider receipt,
      CoroutineScope externalScope, CoroutineDispatchers coroutineDispatchers,
      AnalyticsTracker2 analyticsTracker) {
    return new UserRepository(context, appIdentifiers, legacyUserApiClient, accountApiClient, userStore, userValidation, legacyAuthenticationApiClient, authenticationApiClient, authenticationStore, userAvatarStore, userPurchaseStore, receipt, externalScope, coroutineDispatchers, analyticsTracker);
  }
}
