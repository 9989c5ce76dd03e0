/*
 * Builds a HuaweiPurchaseCoordinator from nine providers by delegating to
 * SubscriptionModule.Providers.provideHuaweiPurchaseCoordinator. Its product is the same type that
 * SubscriptionUserFactory2 takes as its third provider. The constructor and create only hold the
 * providers; get resolves all nine in field order and passes them to the static
 * provideSubscriptionService, which calls the module method, hands the result to h.a.h_2.e and
 * returns it. No instance is kept here, so each get goes through the module method again.
 */
package com.privelio.itranslate.app.injection;

import javax.inject.Provider;

public final class PurchaseServiceFactory implements h.a.d<com.cynolor.subscriptionkit.purchase.HuaweiPurchaseCoordinator> {
  /**
   * Holds the HuaweiSubscriptionClient provider, read first in get.
   */
  private final Provider<com.cynolor.subscriptionkit.purchase.HuaweiSubscriptionClient> purchaseRepository;

  /**
   * Holds the SubscriptionProductProvider provider, read second.
   */
  private final Provider<com.privelio.itranslate.app.license.SubscriptionProductProvider> appSettings;

  /**
   * Holds the SubscriptionVerifier provider, read third.
   */
  private final Provider<com.cynolor.subscriptionkit.purchase.api.SubscriptionVerifier> purchaseApi;

  /**
   * Holds the UserPurchaseStore2 provider, read fourth.
   */
  private final Provider<com.cynolor.subscriptionkit.user.UserPurchaseStore2> userService;

  /**
   * Holds the PendingVerificationStore provider, read fifth.
   */
  private final Provider<com.cynolor.subscriptionkit.purchase.PendingVerificationStore> purchaseConfig;

  /**
   * Holds the SubscriptionStatusNotifier provider, read sixth.
   */
  private final Provider<com.cynolor.subscriptionkit.status.SubscriptionStatusNotifier> subscriptionConfig;

  /**
   * Holds the kotlinx.coroutines.j0 provider, read seventh and passed through unchanged.
   */
  private final Provider<kotlinx.coroutines.j0> coroutineScope;

  /**
   * Holds the CoroutineDispatchers provider, read eighth, whatever the field name says.
   */
  private final Provider<g.f.store.CoroutineDispatchers> analyticsTracker;

  /**
   * Holds the PurchaseTracking provider, read last.
   */
  private final Provider<com.cynolor.subscriptionkit.purchase.PurchaseTracking> purchaseOptions;

  public PurchaseServiceFactory(
      Provider<com.cynolor.subscriptionkit.purchase.HuaweiSubscriptionClient> purchaseRepository,
      Provider<com.privelio.itranslate.app.license.SubscriptionProductProvider> appSettings,
      Provider<com.cynolor.subscriptionkit.purchase.api.SubscriptionVerifier> purchaseApi,
      Provider<com.cynolor.subscriptionkit.user.UserPurchaseStore2> userService,
      Provider<com.cynolor.subscriptionkit.purchase.PendingVerificationStore> purchaseConfig,
      Provider<com.cynolor.subscriptionkit.status.SubscriptionStatusNotifier> subscriptionConfig,
      Provider<kotlinx.coroutines.j0> coroutineScope,
      Provider<g.f.store.CoroutineDispatchers> analyticsTracker,
      Provider<com.cynolor.subscriptionkit.purchase.PurchaseTracking> purchaseOptions) {
    // Stores the providers without calling any, so building this factory resolves no dependency.
    this.purchaseRepository = purchaseRepository;
    this.appSettings = appSettings;
    this.purchaseApi = purchaseApi;
    this.userService = userService;
    this.purchaseConfig = purchaseConfig;
    this.subscriptionConfig = subscriptionConfig;
    this.coroutineScope = coroutineScope;
    this.analyticsTracker = analyticsTracker;
    this.purchaseOptions = purchaseOptions;
  }

  public static PurchaseServiceFactory create(
      Provider<com.cynolor.subscriptionkit.purchase.HuaweiSubscriptionClient> purchaseRepository,
      Provider<com.privelio.itranslate.app.license.SubscriptionProductProvider> appSettings,
      Provider<com.cynolor.subscriptionkit.purchase.api.SubscriptionVerifier> purchaseApi,
      Provider<com.cynolor.subscriptionkit.user.UserPurchaseStore2> userService,
      Provider<com.cynolor.subscriptionkit.purchase.PendingVerificationStore> purchaseConfig,
      Provider<com.cynolor.subscriptionkit.status.SubscriptionStatusNotifier> subscriptionConfig,
      Provider<kotlinx.coroutines.j0> coroutineScope,
      Provider<g.f.store.CoroutineDispatchers> analyticsTracker,
      Provider<com.cynolor.subscriptionkit.purchase.PurchaseTracking> purchaseOptions) {
    // Static entry point equivalent to the constructor; each call returns a new factory.
    return new PurchaseServiceFactory(purchaseRepository, appSettings, purchaseApi, userService, purchaseConfig, subscriptionConfig, coroutineScope, analyticsTracker, purchaseOptions);
  }

  public static com.cynolor.subscriptionkit.purchase.HuaweiPurchaseCoordinator provideSubscriptionService(
      com.cynolor.subscriptionkit.purchase.HuaweiSubscriptionClient purchaseRepository,
      com.privelio.itranslate.app.license.SubscriptionProductProvider appSettings,
      com.cynolor.subscriptionkit.purchase.api.SubscriptionVerifier purchaseApi,
      com.cynolor.subscriptionkit.user.UserPurchaseStore2 userService,
      com.cynolor.subscriptionkit.purchase.PendingVerificationStore purchaseConfig,
      com.cynolor.subscriptionkit.status.SubscriptionStatusNotifier subscriptionConfig,
      kotlinx.coroutines.j0 coroutineScope,
      g.f.store.CoroutineDispatchers analyticsTracker,
      com.cynolor.subscriptionkit.purchase.PurchaseTracking purchaseOptions) {
    // The nine values reach the module method in the order received; all nine parameter types
    // differ, so a swapped pair would not compile.
    com.cynolor.subscriptionkit.purchase.HuaweiPurchaseCoordinator coordinator = SubscriptionModule.Providers.provideHuaweiPurchaseCoordinator(purchaseRepository, appSettings, purchaseApi, userService, purchaseConfig, subscriptionConfig, coroutineScope, analyticsTracker, purchaseOptions);
    // The result goes to h.a.h_2.e and the same reference is then returned.
    h.a.h_2.e(coordinator);
    return coordinator;
  }

  @Override
  public com.cynolor.subscriptionkit.purchase.HuaweiPurchaseCoordinator get() {
    // Each get reads every provider once, left to right; a provider that throws stops the later
    // reads and the module call.
    return provideSubscriptionService(purchaseRepository.get(), appSettings.get(), purchaseApi.get(), userService.get(), purchaseConfig.get(), subscriptionConfig.get(), coroutineScope.get(), analyticsTracker.get(), purchaseOptions.get());
  }
}
