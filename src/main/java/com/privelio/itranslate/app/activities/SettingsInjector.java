/*
 * Static helpers that write dependencies into the fields of a SettingsActivity, each with one
 * direct assignment, no null check and no state of their own. Several field names differ from the
 * parameter types they receive, so the target field has to be read from each method body, not from
 * its name. A repeated call replaces the earlier value.
 */
package com.privelio.itranslate.app.activities;

import com.cynolor.appkit.di.ViewModelFactory;
import com.cynolor.subscriptionkit.BillingProviderChecker;
import com.cynolor.subscriptionkit.FeatureToggle;
import com.cynolor.subscriptionkit.purchase.ProductIdentifiers;
import com.cynolor.subscriptionuikit.ActivityInjector;
import com.cynolor.translationkit.dialects.DialectManager;
import com.privelio.itranslate.app.FeedbackHelper;
import com.privelio.itranslate.app.offline.OfflineRepository;
import com.privelio.itranslate.app.utils.ToolbarThemer;

import app.speech2.DialectVoiceProvider;
import app.speech2.VoiceDataSource;

public final class SettingsInjector {

    /**
     * Stores a FeatureToggle in the accountSettings field.
     */
    public static void injectSubscriptionAccount(
            SettingsActivity instance,
            FeatureToggle accountSettings) {
        instance.accountSettings = accountSettings;
    }

    /**
     * Takes a BillingProviderChecker and keeps it in billingChecker.
     */
    public static void injectLicenseManager(SettingsActivity instance,
                                            BillingProviderChecker updater) {
        instance.billingChecker = updater;
    }

    /**
     * Stores a DialectVoiceProvider in dialectConfigurationDataSource.
     */
    public static void injectCache(
            SettingsActivity instance,
            DialectVoiceProvider dialectConfigurationDataSource) {
        instance.dialectConfigurationDataSource = dialectConfigurationDataSource;
    }

    /**
     * Takes a DialectManager and keeps it in dialectDataSource.
     */
    public static void injectDialects(SettingsActivity instance,
                                      DialectManager dialectDataSource) {
        instance.dialectDataSource = dialectDataSource;
    }

    public static void injectPreferences(SettingsActivity instance,
                                         OfflineRepository preferences) {
        instance.offlineRepository = preferences;
    }

    public static void injectPurchases(SettingsActivity instance,
                                       ProductIdentifiers productIdentifiers) {
        instance.productIdentifiers = productIdentifiers;
    }

    /**
     * The ActivityInjector here comes from the subscription UI kit, not the application package,
     * and is kept in restorePurchaseActivityProvider.
     */
    public static void injectSubscriptionUi(SettingsActivity instance,
                                            ActivityInjector injector) {
        instance.restorePurchaseActivityProvider = injector;
    }

    /**
     * Stores a FeedbackHelper in the supportEmail field.
     */
    public static void injectFeatureFlags(
            SettingsActivity instance,
            FeedbackHelper supportEmail) {
        instance.supportEmail = supportEmail;
    }

    public static void injectUtils(SettingsActivity instance,
                                   ToolbarThemer toolbarColorHandler) {
        instance.toolbarColorHandler = toolbarColorHandler;
    }

    public static void injectAppKitConfig(SettingsActivity instance,
                                          ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    /**
     * Stores a VoiceDataSource in voiceDataSource.
     */
    public static void injectHttpClient(SettingsActivity instance, VoiceDataSource voiceDataSource) {
        instance.voiceDataSource = voiceDataSource;
    }
}
