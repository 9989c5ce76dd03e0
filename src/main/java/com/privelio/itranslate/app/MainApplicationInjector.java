/*
 * Field-injection helpers for MainApplication: each static method writes one dependency straight
 * into one field of the given instance and does nothing else. The methods share no state and can
 * run in any order; calling one twice leaves the last value, and a null argument is stored as
 * given. Because they assign the fields from another class, those fields are at least visible to
 * this package. Several parameter names differ from the type they carry, so match each method by
 * its assignment.
 */
package com.privelio.itranslate.app;

import com.cynolor.appkit.analytics.BackendTracker;
import com.cynolor.appkit.connectivity.PurchaseState;
import com.cynolor.subscriptionkit.BillingProviderChecker;
import com.cynolor.subscriptionkit.purchase.PurchaseCoordinator;
import com.cynolor.translationkit.dialects.DialectDataSource;
import com.privelio.itranslate.app.license.LicenseSyncManager;
import com.privelio.itranslate.app.rating.RatingSettings;
import com.privelio.itranslate.app.startup.AdjustInitializer;
import com.privelio.itranslate.app.startup.AnalyticsReporter;
import com.privelio.itranslate.app.utils.DebugSettings;

import dagger.android.DispatchingAndroidInjector;

import kotlinx.coroutines.CoroutineScope;

public final class MainApplicationInjector {
    public static void injectDispatchingAndroidInjector(MainApplication instance, DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
        instance.androidInjector = dispatchingAndroidInjector;
    }

    public static void injectCoroutineScope(MainApplication instance, CoroutineScope coroutineScope) {
        instance.appDefaultScope = coroutineScope;
    }

    public static void injectConfiguration(MainApplication instance, ItranslateAppIdentifiers configuration) {
        instance.appIdentifiers = configuration;
    }

    /**
     * Stores the AppStartup in appStartup, although the parameter is called tracker.
     */
    public static void injectTracker(MainApplication instance, AppStartup tracker) {
        instance.appStartup = tracker;
    }

    /**
     * Stores a BackendTracker into backendTracker.
     */
    public static void injectThemeManager(MainApplication instance, BackendTracker themeManager) {
        instance.backendTracker = themeManager;
    }

    /**
     * A BillingProviderChecker fills billingChecker.
     */
    public static void injectSubscriptionManager(MainApplication instance, BillingProviderChecker subscriptionManager) {
        instance.billingChecker = subscriptionManager;
    }

    /**
     * The DebugSettings is kept in debugSetting.
     */
    public static void injectAppUtils(MainApplication instance, DebugSettings appUtils) {
        instance.debugSetting = appUtils;
    }

    public static void injectDialectRepository(MainApplication instance, DialectDataSource dialectRepository) {
        instance.dialectDataSource = dialectRepository;
    }

    /**
     * The LicenseSyncManager goes into licenseChangeProcessor.
     */
    public static void injectSettingsProvider(MainApplication instance, LicenseSyncManager settingsProvider) {
        instance.licenseChangeProcessor = settingsProvider;
    }

    /**
     * A PurchaseState is stored as networkWatcher.
     */
    public static void injectAppearanceStore(MainApplication instance, PurchaseState appearanceStore) {
        instance.networkWatcher = appearanceStore;
    }

    public static void injectPurchaseManager(MainApplication instance, PurchaseCoordinator purchaseManager) {
        instance.purchaseCoordinator = purchaseManager;
    }

    /**
     * The RatingSettings ends up in ratingSettings.
     */
    public static void injectServiceHolder(MainApplication instance, RatingSettings serviceHolder) {
        instance.ratingSettings = serviceHolder;
    }

    /**
     * An AnalyticsReporter is assigned to trackerUserProperties.
     */
    public static void injectSessionManager(MainApplication instance, AnalyticsReporter sessionManager) {
        instance.trackerUserProperties = sessionManager;
    }

    /**
     * An AdjustInitializer is assigned to trackingSdkInitializer.
     */
    public static void injectSessionListener(MainApplication instance, AdjustInitializer sessionListener) {
        instance.trackingSdkInitializer = sessionListener;
    }

    /**
     * The UserSettings is stored in userSettings.
     */
    public static void injectAppComponent(MainApplication instance, UserSettings appComponent) {
        instance.userSettings = appComponent;
    }
}
