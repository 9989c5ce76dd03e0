/*
 * Builds an AccountViewModel from eight injected providers. The constructor and create only store
 * the providers; get asks each provider for a value and hands the results to newInstance, which
 * calls the view model constructor. newInstance can also be called directly with concrete values,
 * bypassing the providers. Nothing is cached here, so every get call returns a new view model, and
 * whether the dependencies inside it are shared depends on how each provider is scoped.
 */
package com.cynolor.accountsuikit.factory;

import android.app.Application;

import com.cynolor.subscriptionkit.BillingProviderChecker;
import com.cynolor.subscriptionkit.SubscriptionStatusSource;
import com.cynolor.subscriptionkit.purchase.GooglePurchaseCoordinator;
import com.cynolor.subscriptionkit.purchase.HuaweiPurchaseCoordinator;
import com.cynolor.subscriptionkit.purchase.ProductIdentifiers;
import com.cynolor.subscriptionkit.user.UserRepository;

import h.a.d;

import javax.inject.Provider;

public final class AccountSessionFactory implements d<AccountViewModel> {
    /**
     * Some field names do not describe their types: accountProvider supplies the subscription
     * status source and purchaseProvider the product identifiers, so go by the type argument when
     * wiring.
     */
    private final Provider<Application> accountApplication;
    private final Provider<SubscriptionStatusSource> accountProvider;
    private final Provider<BillingProviderChecker> billingChecker;
    private final Provider<com.cynolor.accountsuikit.util.AccountFlowLauncher> accountFlowLauncher;
    private final Provider<GooglePurchaseCoordinator> googlePurchaseCoordinator;
    private final Provider<HuaweiPurchaseCoordinator> huaweiPurchaseCoordinator;
    private final Provider<ProductIdentifiers> purchaseProvider;
    private final Provider<UserRepository> userProvider;

    /**
     * Parameter order (application, user repository, status source, product identifiers, Google
     * coordinator, Huawei coordinator, flow launcher, billing checker) differs from the field
     * order; create and newInstance use this same order, so all three must change together.
     */
    public AccountSessionFactory(Provider<Application> provider,
                                 Provider<UserRepository> provider2,
                                 Provider<SubscriptionStatusSource> provider3,
                                 Provider<ProductIdentifiers> provider4,
                                 Provider<GooglePurchaseCoordinator> provider5,
                                 Provider<HuaweiPurchaseCoordinator> provider6,
                                 Provider<com.cynolor.accountsuikit.util.AccountFlowLauncher> provider7,
                                 Provider<BillingProviderChecker> provider8) {
        this.accountApplication = provider;
        this.userProvider = provider2;
        this.accountProvider = provider3;
        this.purchaseProvider = provider4;
        this.googlePurchaseCoordinator = provider5;
        this.huaweiPurchaseCoordinator = provider6;
        this.accountFlowLauncher = provider7;
        this.billingChecker = provider8;
    }

    /**
     * Static entry point that only forwards the providers to the constructor in unchanged order;
     * no provider is called at this point.
     */
    public static AccountSessionFactory create(Provider<Application> provider,
                                               Provider<UserRepository> provider2,
                                               Provider<SubscriptionStatusSource> provider3,
                                               Provider<ProductIdentifiers> provider4,
                                               Provider<GooglePurchaseCoordinator> provider5,
                                               Provider<HuaweiPurchaseCoordinator> provider6,
                                               Provider<com.cynolor.accountsuikit.util.AccountFlowLauncher> provider7,
                                               Provider<BillingProviderChecker> provider8) {
        return new AccountSessionFactory(provider,
                provider2,
                provider3,
                provider4,
                provider5,
                provider6,
                provider7,
                provider8);
    }

    /**
     * Builds the view model from concrete values in the argument order of the AccountViewModel
     * constructor; get relies on this order when it passes the provider values.
     */
    public static AccountViewModel newInstance(Application application,
                                               UserRepository userRepository,
                                               SubscriptionStatusSource subscriptionStatusSource,
                                               ProductIdentifiers productIdentifiers,
                                               GooglePurchaseCoordinator googlePurchaseCoordinator,
                                               HuaweiPurchaseCoordinator huaweiPurchaseCoordinator,
                                               com.cynolor.accountsuikit.util.AccountFlowLauncher accountFlowLauncher,
                                               BillingProviderChecker billingProviderChecker) {
        return new AccountViewModel(application,
                userRepository,
                subscriptionStatusSource,
                productIdentifiers,
                googlePurchaseCoordinator,
                huaweiPurchaseCoordinator,
                accountFlowLauncher,
                billingProviderChecker);
    }

    @Override
    public AccountViewModel get() {
        // Each provider's get is called exactly once per call, in the constructor's parameter
        // order, so eight lookups produce one new view model.
        return newInstance(this.accountApplication.get(),
                this.userProvider.get(),
                this.accountProvider.get(),
                this.purchaseProvider.get(),
                this.googlePurchaseCoordinator.get(),
                this.huaweiPurchaseCoordinator.get(),
                this.accountFlowLauncher.get(),
                this.billingChecker.get());
    }
}
