/*
 * Builds ProViewModel instances from ten providers, including the OnboardingInventoryApiClient
 * that fetches inventory. create and the constructor only store the providers. get resolves all
 * ten on every call, in the order the ProViewModel constructor takes them, and passes them through
 * newInstance, so each call yields a new view model. Field names do not always echo their types,
 * so when adding or moving a dependency, follow the types and positions rather than the names.
 */
package com.cynolor.subscriptionuikit.viewmodel;

import com.cynolor.appkit.LocaleProvider;
import com.cynolor.subscriptionkit.BillingProviderChecker;
import com.cynolor.subscriptionkit.purchase.ProductIdentifiers;
import com.cynolor.subscriptionkit.purchase.ProductRepository;
import com.cynolor.subscriptionkit.purchase.PurchaseCoordinator;
import com.cynolor.subscriptionuikit.SubscriptionScreenFactory;
import com.cynolor.subscriptionuikit.ProConversionViewSettings;
import com.cynolor.subscriptionuikit.model.OnboardingInventoryApiClient;

import com.cynolor.foundationkit.AppIdentifiers;
import g.f.store.CoroutineDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionViewModelFactory implements Factory<ProViewModel> {
    /**
     * Supplies the inventory client, the first ProViewModel argument.
     */
    private final Provider<OnboardingInventoryApiClient> onboardingApiClientProvider;

    /**
     * Supplies the ProConversionViewSettings, the second argument.
     */
    private final Provider<ProConversionViewSettings> subscriptionUiProvider;

    /**
     * Supplies the PurchaseCoordinator, the third argument.
     */
    private final Provider<PurchaseCoordinator> purchaseManagerProvider;

    /**
     * Supplies the ProductRepository, the fourth argument.
     */
    private final Provider<ProductRepository> productProvider;

    /**
     * Supplies the ProductIdentifiers, the fifth argument.
     */
    private final Provider<ProductIdentifiers> receiptProvider;

    /**
     * Supplies the BillingProviderChecker, the sixth argument.
     */
    private final Provider<BillingProviderChecker> subscriptionProvider;

    /**
     * Supplies the SubscriptionScreenFactory, the seventh argument.
     */
    private final Provider<SubscriptionScreenFactory> uiProvider;

    /**
     * Supplies the LocaleProvider, the eighth argument.
     */
    private final Provider<LocaleProvider> appProvider;

    /**
     * Supplies the AppIdentifiers, the ninth argument.
     */
    private final Provider<AppIdentifiers> appIdentifiersProvider;

    /**
     * Supplies the CoroutineDispatchers, the tenth and last argument.
     */
    private final Provider<CoroutineDispatchers> identifiersProvider;

    /**
     * Every parameter is a Provider of a different type argument, and generic types are invariant,
     * so passing providers in the wrong order fails to compile instead of wiring a wrong
     * dependency.
     */
    public SubscriptionViewModelFactory(Provider<OnboardingInventoryApiClient> onboardingApiClientProvider,
                                        Provider<ProConversionViewSettings> subscriptionUiProvider,
                                        Provider<PurchaseCoordinator> purchaseManagerProvider,
                                        Provider<ProductRepository> productProvider,
                                        Provider<ProductIdentifiers> receiptProvider,
                                        Provider<BillingProviderChecker> subscriptionProvider,
                                        Provider<SubscriptionScreenFactory> uiProvider,
                                        Provider<LocaleProvider> appProvider,
                                        Provider<AppIdentifiers> appIdentifiersProvider,
                                        Provider<CoroutineDispatchers> identifiersProvider) {
        this.onboardingApiClientProvider = onboardingApiClientProvider;
        this.subscriptionUiProvider = subscriptionUiProvider;
        this.purchaseManagerProvider = purchaseManagerProvider;
        this.productProvider = productProvider;
        this.receiptProvider = receiptProvider;
        this.subscriptionProvider = subscriptionProvider;
        this.uiProvider = uiProvider;
        this.appProvider = appProvider;
        this.appIdentifiersProvider = appIdentifiersProvider;
        this.identifiersProvider = identifiersProvider;
    }

    /**
     * Static entry point that stores the providers without resolving any of them.
     */
    public static SubscriptionViewModelFactory create(Provider<OnboardingInventoryApiClient> onboardingApiClientProvider, Provider<ProConversionViewSettings> subscriptionUiProvider, Provider<PurchaseCoordinator> purchaseManagerProvider, Provider<ProductRepository> productProvider, Provider<ProductIdentifiers> receiptProvider, Provider<BillingProviderChecker> subscriptionProvider, Provider<SubscriptionScreenFactory> uiProvider, Provider<LocaleProvider> appProvider, Provider<AppIdentifiers> app_identifiersProvider, Provider<CoroutineDispatchers> identifiersProvider) {
        return new SubscriptionViewModelFactory(onboardingApiClientProvider, subscriptionUiProvider, purchaseManagerProvider, productProvider, receiptProvider, subscriptionProvider, uiProvider, appProvider, app_identifiersProvider, identifiersProvider);
    }

    /**
     * Takes already resolved values in the ProViewModel constructor order, for callers that do not
     * use providers.
     */
    public static ProViewModel newInstance(OnboardingInventoryApiClient onboardingApiClient, ProConversionViewSettings subscriptionUi, PurchaseCoordinator purchaseManager, ProductRepository product, ProductIdentifiers receipt, BillingProviderChecker subscription, SubscriptionScreenFactory ui, LocaleProvider app, AppIdentifiers appIdentifiers, CoroutineDispatchers identifiers) {
        return new ProViewModel(onboardingApiClient, subscriptionUi, purchaseManager, product, receipt, subscription, ui, app, appIdentifiers, identifiers);
    }

    @Override
    public ProViewModel get() {
        // Each get resolves all providers anew. Whether the client or other dependencies are
        // shared between view models depends on each provider's scope, not on this factory.
        return newInstance(onboardingApiClientProvider.get(), subscriptionUiProvider.get(), purchaseManagerProvider.get(), productProvider.get(), receiptProvider.get(), subscriptionProvider.get(), uiProvider.get(), appProvider.get(), appIdentifiersProvider.get(), identifiersProvider.get());
    }
}
