/*
 * Builds the Google Play purchase coordinator for the injection graph from eleven providers. The
 * constructor and create() only store the providers. Each get() resolves all of them in a fixed
 * order and hands the values to the static provideGooglePurchaseCoordinator. That method forwards
 * them unchanged to the shared SubscriptionModule.providers instance, which splits the product
 * lists and constructs the coordinator. The static method can also be called directly with
 * ready-made dependencies, which skips the provider layer. The value from the appScope provider
 * arrives downstream as the parameter named appDefaultScope.
 */
package com.privelio.itranslate.app.injection;

import android.content.Context;

import com.cynolor.subscriptionkit.purchase.GoogleIapClient;
import com.cynolor.subscriptionkit.purchase.GooglePurchaseCoordinator;
import com.cynolor.subscriptionkit.purchase.PendingVerificationStore;
import com.cynolor.subscriptionkit.purchase.PlayPurchaseStore;
import com.cynolor.subscriptionkit.purchase.PurchaseTracking;
import com.cynolor.subscriptionkit.purchase.api.SubscriptionVerifier;
import com.cynolor.subscriptionkit.status.SubscriptionStatusNotifier;
import com.cynolor.subscriptionkit.user.UserPurchaseStore2;
import com.privelio.itranslate.app.license.SubscriptionProductProvider;

import javax.inject.Provider;

import g.f.store.CoroutineDispatchers;

public final class GooglePurchaseCoordinatorFactory implements h.a.d<GooglePurchaseCoordinator> {
  /**
   * Each field supplies one constructor argument. The constructor only stores them and none is
   * read until get(), so a dependency is not built until a coordinator is requested.
   */
  private final Provider<Context> context;

  private final Provider<SubscriptionProductProvider> productIdentifiers;

  private final Provider<GoogleIapClient> googleIapClient;

  private final Provider<SubscriptionVerifier> subscriptionsService;

  private final Provider<UserPurchaseStore2> userPurchaseStore;

  private final Provider<PlayPurchaseStore> purchaseStore;

  private final Provider<PendingVerificationStore> pendingVerificationStore;

  private final Provider<SubscriptionStatusNotifier> subscriptionStatusManager;

  private final Provider<kotlinx.coroutines.j0> appScope;

  private final Provider<CoroutineDispatchers> dispatchers;

  private final Provider<PurchaseTracking> purchaseTracking;

  public GooglePurchaseCoordinatorFactory(Provider<Context> context,
                                          Provider<SubscriptionProductProvider> productIdentifiers,
                                          Provider<GoogleIapClient> googleIapClient,
                                          Provider<SubscriptionVerifier> subscriptionsService,
                                          Provider<UserPurchaseStore2> userPurchaseStore,
                                          Provider<PlayPurchaseStore> purchaseStore,
                                          Provider<PendingVerificationStore> pendingVerificationStore,
                                          Provider<SubscriptionStatusNotifier> subscriptionStatusManager,
                                          Provider<kotlinx.coroutines.j0> appScope,
                                          Provider<CoroutineDispatchers> dispatchers,
                                          Provider<PurchaseTracking> purchaseTracking) {
    // No argument is checked for null here, so a null provider only shows up as a
    // NullPointerException on the first get().
    this.context = context;
    this.productIdentifiers = productIdentifiers;
    this.googleIapClient = googleIapClient;
    this.subscriptionsService = subscriptionsService;
    this.userPurchaseStore = userPurchaseStore;
    this.purchaseStore = purchaseStore;
    this.pendingVerificationStore = pendingVerificationStore;
    this.subscriptionStatusManager = subscriptionStatusManager;
    this.appScope = appScope;
    this.dispatchers = dispatchers;
    this.purchaseTracking = purchaseTracking;
  }

  /**
   * Every call resolves all eleven providers again, in declaration order, and reruns the whole
   * construction. This class caches nothing, so two get() calls mean two full builds.
   */
  @Override
  public GooglePurchaseCoordinator get() {
    return provideGooglePurchaseCoordinator(context.get(), productIdentifiers.get(), googleIapClient.get(), subscriptionsService.get(), userPurchaseStore.get(), purchaseStore.get(), pendingVerificationStore.get(), subscriptionStatusManager.get(), appScope.get(), dispatchers.get(), purchaseTracking.get());
  }

  /**
   * Equivalent to calling the constructor with the same eleven providers in the same order. It
   * adds no checks and no caching.
   */
  public static GooglePurchaseCoordinatorFactory create(Provider<Context> context,
                                                        Provider<SubscriptionProductProvider> productIdentifiers,
                                                        Provider<GoogleIapClient> googleIapClient,
                                                        Provider<SubscriptionVerifier> subscriptionsService,
                                                        Provider<UserPurchaseStore2> userPurchaseStore,
                                                        Provider<PlayPurchaseStore> purchaseStore,
                                                        Provider<PendingVerificationStore> pendingVerificationStore,
                                                        Provider<SubscriptionStatusNotifier> subscriptionStatusManager,
                                                        Provider<kotlinx.coroutines.j0> appScope,
                                                        Provider<CoroutineDispatchers> dispatchers,
                                                        Provider<PurchaseTracking> purchaseTracking) {
    return new GooglePurchaseCoordinatorFactory(context, productIdentifiers, googleIapClient, subscriptionsService, userPurchaseStore, purchaseStore, pendingVerificationStore, subscriptionStatusManager, appScope, dispatchers, purchaseTracking);
  }

  /**
   * Works without providers: it takes already-built dependencies and forwards them in the same
   * order to SubscriptionModule.providers. There the subscription products go into one list and
   * the one-time products into another before the coordinator is constructed.
   */
  public static GooglePurchaseCoordinator provideGooglePurchaseCoordinator(Context context,
                                                                           SubscriptionProductProvider productIdentifiers,
                                                                           GoogleIapClient googleIapClient,
                                                                           SubscriptionVerifier subscriptionsService,
                                                                           UserPurchaseStore2 userPurchaseStore,
                                                                           PlayPurchaseStore purchaseStore,
                                                                           PendingVerificationStore pendingVerificationStore,
                                                                           SubscriptionStatusNotifier subscriptionStatusManager,
                                                                           kotlinx.coroutines.j0 appDefaultScope,
                                                                           CoroutineDispatchers dispatchers,
                                                                           PurchaseTracking purchaseTracking) {
    // The value built by SubscriptionModule passes through h.a.h_2.e before it is returned. This
    // is the same wrapping that SubscriptionUiInfoFactory and SubscriptionUserFactory apply to
    // their results.
    return h.a.h_2.e(SubscriptionModule.providers.provideGooglePurchaseCoordinator(context, productIdentifiers, googleIapClient, subscriptionsService, userPurchaseStore, purchaseStore, pendingVerificationStore, subscriptionStatusManager, appDefaultScope, dispatchers, purchaseTracking));
  }
}
