/*
 * Injection factory for RestorePurchaseNavigator: create wraps a provider of the feature toggle,
 * newInstance builds a navigator from a concrete toggle, and get combines the two.
 */
package com.cynolor.accountsuikit.util;

import com.cynolor.subscriptionkit.FeatureToggle;

import javax.inject.Provider;

public final class RestorePurchaseNavigatorFactory implements dagger.internal.Factory<RestorePurchaseNavigator> {
    private final Provider<FeatureToggle> accountSettings;

    public RestorePurchaseNavigatorFactory(Provider<FeatureToggle> provider) {
        this.accountSettings = provider;
    }

    public static RestorePurchaseNavigatorFactory create(Provider<FeatureToggle> provider) {
        return new RestorePurchaseNavigatorFactory(provider);
    }

    public static RestorePurchaseNavigator newInstance(FeatureToggle featureToggle) {
        return new RestorePurchaseNavigator(featureToggle);
    }

    /**
     * Asks the provider for a toggle on every call and returns a new navigator each time.
     */
    @Override
    public RestorePurchaseNavigator get() {
        return newInstance(this.accountSettings.get());
    }
}
