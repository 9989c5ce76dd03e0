/*
 * Writes three dependencies into an AnalyticsInitializer: an AdRevenueTracker, an AppInfoProvider
 * and a Concierge. Each static method assigns exactly one field and returns nothing, so callers
 * pick the order. A field keeps its earlier value until its method runs.
 */
package com.privelio.itranslate.app.tracking;

import com.cynolor.foundationkit.AppInfoProvider;
import com.privelio.itranslate.app.dormevan.AdRevenueTracker;

public abstract class TrackingComponentMembersInjector implements dagger.MembersInjector {
    public static void injectDormeVan(AnalyticsInitializer analyticsInitializer, AdRevenueTracker adRevenueTracker) {
        analyticsInitializer.adRevenueTracker = adRevenueTracker;
    }

    public static void injectFoundation(AnalyticsInitializer analyticsInitializer, AppInfoProvider appInfoProvider) {
        analyticsInitializer.foundationKit = appInfoProvider;
    }

    public static void injectConcierge(AnalyticsInitializer analyticsInitializer, com.dormevan.concierge.Concierge concierge) {
        analyticsInitializer.concierge = concierge;
    }
}
