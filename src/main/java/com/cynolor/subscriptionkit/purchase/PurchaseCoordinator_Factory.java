/*
 * Assembles a PurchaseCoordinator from a StoreClient, a UserPurchaseApi and a UserStore, each
 * obtained through its own provider. The providers are held unresolved until get(). On every call,
 * get() fetches all three in that order and passes them to a new PurchaseCoordinator.
 */
package com.cynolor.subscriptionkit.purchase;

import com.cynolor.subscriptionkit.user.UserStore;
import com.cynolor.subscriptionkit.user.api.UserPurchaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PurchaseCoordinator_Factory implements Factory<PurchaseCoordinator> {
  private final Provider<StoreClient> storeClientProvider;

  /**
   * The value passed on is whatever this provider is bound to, because this factory does not
   * choose an implementation.
   */
  private final Provider<UserPurchaseApi> userPurchaseApiProvider;

  private final Provider<UserStore> userStoreProvider;

  public PurchaseCoordinator_Factory(Provider<StoreClient> storeClientProvider,
      Provider<UserPurchaseApi> userPurchaseApiProvider, Provider<UserStore> userStoreProvider) {
    this.storeClientProvider = storeClientProvider;
    this.userPurchaseApiProvider = userPurchaseApiProvider;
    this.userStoreProvider = userStoreProvider;
  }

  @Override
  public PurchaseCoordinator get() {
    // Two get() calls return two distinct coordinators, even if the providers hand back shared
    // dependencies.
    return new PurchaseCoordinator(storeClientProvider.get(), userPurchaseApiProvider.get(), userStoreProvider.get());
  }

  public static PurchaseCoordinator_Factory create(Provider<StoreClient> storeClientProvider,
      Provider<UserPurchaseApi> userPurchaseApiProvider, Provider<UserStore> userStoreProvider) {
    return new PurchaseCoordinator_Factory(storeClientProvider, userPurchaseApiProvider, userStoreProvider);
  }
}
