/*
 * Dagger factory for PaywallScreenRouter. create wraps a provider of the billing checker, and each
 * get() pulls a checker from that provider and builds a new router through newInstance, with no
 * caching at this level.
 */
package com.privelio.itranslate.app.onboarding;

import com.cynolor.subscriptionkit.BillingProviderChecker;

import javax.inject.Provider;

public final class PaywallScreenRouterFactory implements dagger.internal.Factory<PaywallScreenRouter> {
    private final Provider<BillingProviderChecker> provider;

    public PaywallScreenRouterFactory(Provider<BillingProviderChecker> provider) {
        this.provider = provider;
    }

    public static PaywallScreenRouterFactory create(Provider<BillingProviderChecker> provider) {
        return new PaywallScreenRouterFactory(provider);
    }

    public static PaywallScreenRouter newInstance(BillingProviderChecker billingProviderChecker) {
        return new PaywallScreenRouter(billingProviderChecker);
    }

    @Override
    public PaywallScreenRouter get() {
        return newInstance(this.provider.get());
    }
}
