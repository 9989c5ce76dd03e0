/*
 * Static helpers that fill six fields of a LaunchActivity, each taking the activity and one
 * dependency and assigning it directly, with no null check and no state of their own. Calling a
 * helper again overwrites the earlier value, so the last call wins.
 */
package com.privelio.itranslate.app.activities;

import com.cynolor.subscriptionkit.BillingProviderChecker;
import com.cynolor.subscriptionkit.user.UserPurchaseStore2;
import com.privelio.itranslate.app.AppStartup;
import com.privelio.itranslate.app.UserSettings;
import com.privelio.itranslate.app.license.LicenseManager;
import com.privelio.itranslate.app.offline.OfflineRepository;

public final class LaunchInjector {

    public static void injectAppComponent(
            LaunchActivity instance,
            AppStartup appStartup) {
        instance.appStartup = appStartup;
    }

    /**
     * Stores a BillingProviderChecker in billingChecker; the LicenseManager field is set through
     * injectRouter instead.
     */
    public static void injectLicenseManager(
            LaunchActivity instance,
            BillingProviderChecker billingChecker) {
        instance.billingChecker = billingChecker;
    }

    public static void injectRouter(
            LaunchActivity instance,
            LicenseManager licenseManager) {
        instance.licenseManager = licenseManager;
    }

    public static void injectPreferences(
            LaunchActivity instance,
            OfflineRepository preferences) {
        instance.offlineRepository = preferences;
    }

    public static void injectSubscriptionUser(
            LaunchActivity instance,
            UserPurchaseStore2 subscriptionUser) {
        instance.subscriptionUser = subscriptionUser;
    }

    /**
     * The UserSettings parameter is called tracker here but lands in the userSettings field.
     */
    public static void injectTracker(
            LaunchActivity instance,
            UserSettings tracker) {
        instance.userSettings = tracker;
    }
}
