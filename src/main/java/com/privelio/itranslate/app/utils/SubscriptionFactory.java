/*
 * Dagger factory for ManageSubscriptionsLauncher. It keeps providers for ManageSubscriptionUtil
 * and g.f.a.c, and get() pulls a fresh value from each on every call and passes both to the
 * launcher's constructor. The static create and newInstance wrap the factory and launcher
 * constructors.
 */
package com.privelio.itranslate.app.utils;

import com.cynolor.subscriptionkit.ManageSubscriptionUtil;

import dagger.internal.Factory;

public final class SubscriptionFactory implements Factory<ManageSubscriptionsLauncher> {
    private final javax.inject.Provider<ManageSubscriptionUtil> subscriptionKitProvider;

    private final javax.inject.Provider<g.f.a.c> trackerProvider;

    public SubscriptionFactory(javax.inject.Provider<ManageSubscriptionUtil> subscriptionKitProvider,
                               javax.inject.Provider<g.f.a.c> trackerProvider) {
        this.subscriptionKitProvider = subscriptionKitProvider;
        this.trackerProvider = trackerProvider;
    }

    public static SubscriptionFactory create(javax.inject.Provider<ManageSubscriptionUtil> subscriptionKitProvider,
                                             javax.inject.Provider<g.f.a.c> trackerProvider) {
        return new SubscriptionFactory(subscriptionKitProvider, trackerProvider);
    }

    /**
     * The second argument fills the launcher's second constructor slot, which get() supplies from
     * trackerProvider.
     */
    public static ManageSubscriptionsLauncher newInstance(ManageSubscriptionUtil subscriptionKit, g.f.a.c dispatchers) {
        return new ManageSubscriptionsLauncher(subscriptionKit, dispatchers);
    }

    @Override
    public ManageSubscriptionsLauncher get() {
        return newInstance(subscriptionKitProvider.get(), trackerProvider.get());
    }
}
