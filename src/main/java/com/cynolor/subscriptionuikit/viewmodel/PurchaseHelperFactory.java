/*
 * Builds HuaweiSubscribeViewModel instances from an Application, a HuaweiPurchaseCoordinator and
 * CoroutineDispatchers, each supplied by a provider. create and the constructor only store the
 * providers. get resolves all three on every call and passes them to newInstance, so every call
 * returns a new view model.
 */
package com.cynolor.subscriptionuikit.viewmodel;

import android.app.Application;

import com.cynolor.subscriptionkit.purchase.HuaweiPurchaseCoordinator;

import g.f.store.CoroutineDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PurchaseHelperFactory implements Factory<HuaweiSubscribeViewModel> {
    private final Provider<Application> applicationProvider;
    
    private final Provider<HuaweiPurchaseCoordinator> purchaseProvider;

    /**
     * Supplies the CoroutineDispatchers that the view model receives as its third argument.
     */
    private final Provider<CoroutineDispatchers> identifiersProvider;

    public PurchaseHelperFactory(Provider<Application> applicationProvider,
                                 Provider<HuaweiPurchaseCoordinator> purchaseProvider,
                                 Provider<CoroutineDispatchers> identifiersProvider) {
        this.applicationProvider = applicationProvider;
        this.purchaseProvider = purchaseProvider;
        this.identifiersProvider = identifiersProvider;
    }

    public static PurchaseHelperFactory create(Provider<Application> applicationProvider,
                                               Provider<HuaweiPurchaseCoordinator> purchaseProvider,
                                               Provider<CoroutineDispatchers> identifiersProvider) {
        return new PurchaseHelperFactory(applicationProvider, purchaseProvider, identifiersProvider);
    }

    /**
     * Can be called directly with resolved values. The argument order matches the view model
     * constructor.
     */
    public static HuaweiSubscribeViewModel newInstance(Application application,
                                                       HuaweiPurchaseCoordinator purchaseCoordinator,
                                                       CoroutineDispatchers identifiers) {
        return new HuaweiSubscribeViewModel(application, purchaseCoordinator, identifiers);
    }

    @Override
    public HuaweiSubscribeViewModel get() {
        // Resolves each provider on every call, so the view model's dependencies come from the
        // providers' current scoping rather than being cached here.
        return newInstance(applicationProvider.get(), purchaseProvider.get(), identifiersProvider.get());
    }

}
