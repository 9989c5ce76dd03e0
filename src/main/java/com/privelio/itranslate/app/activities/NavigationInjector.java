/*
 * Static helpers that write one dependency each into a field of a NavigationActivity: identifiers,
 * billing checker, dialect data, an error dialog host, license manager, offline repository,
 * product identifiers, toolbar themer, user repository, view-model factory and voice data. Each is
 * a plain field assignment with no null check, so a later call replaces an earlier value and a
 * null argument is stored as given. None of them depends on another, so they can be called in any
 * order.
 */
package com.privelio.itranslate.app.activities;

import com.cynolor.appkit.TitledDialogHost;
import com.cynolor.appkit.di.ViewModelFactory;
import com.cynolor.subscriptionkit.BillingProviderChecker;
import com.cynolor.subscriptionkit.purchase.ProductIdentifiers;
import com.cynolor.subscriptionkit.user.UserRepository;
import com.cynolor.translationkit.dialects.DialectDataSource;
import com.privelio.itranslate.app.license.LicenseManager;
import com.privelio.itranslate.app.offline.OfflineRepository;
import com.privelio.itranslate.app.utils.ToolbarThemer;

import app.speech2.VoiceDataSource;

import com.cynolor.foundationkit.AppIdentifiers;

public final class NavigationInjector {

    /**
     * Receives an AppIdentifiers instance and stores it in appIdentifiers.
     */
    public static void injectAnalytics(NavigationActivity instance,
                                       AppIdentifiers newAnalytics) {
        instance.appIdentifiers = newAnalytics;
    }

    /**
     * Takes a BillingProviderChecker, not a LicenseManager; the LicenseManager is assigned by
     * injectRouter.
     */
    public static void injectLicenseManager(NavigationActivity instance,
                                            BillingProviderChecker updater) {
        instance.billingChecker = updater;
    }

    public static void injectDialects(NavigationActivity instance,
                                      DialectDataSource dialectDataSource) {
        instance.dialectDataSource = dialectDataSource;
    }

    /**
     * Stores a TitledDialogHost in errorResourcesDialog; nothing network-related is touched here.
     */
    public static void injectNetwork(NavigationActivity instance,
                                     TitledDialogHost errorResourcesDialog) {
        instance.errorResourcesDialog = errorResourcesDialog;
    }

    public static void injectRouter(NavigationActivity instance,
                                    LicenseManager licenseManager) {
        instance.licenseManager = licenseManager;
    }

    public static void injectPreferences(NavigationActivity instance,
                                         OfflineRepository preferences) {
        instance.offlineRepository = preferences;
    }

    public static void injectPurchases(NavigationActivity instance,
                                       ProductIdentifiers productIdentifiers) {
        instance.productIdentifiers = productIdentifiers;
    }

    /**
     * Stores the ToolbarThemer in toolbarColorHandler.
     */
    public static void injectUtils(NavigationActivity instance,
                                   ToolbarThemer toolbarColorHandler) {
        instance.toolbarColorHandler = toolbarColorHandler;
    }

    public static void injectUserManager(NavigationActivity instance,
                                         UserRepository userRepository) {
        instance.userRepository = userRepository;
    }

    /**
     * Receives the ViewModelFactory and keeps it in viewModelFactory.
     */
    public static void injectAppKitConfig(NavigationActivity instance,
                                          ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    /**
     * Stores a VoiceDataSource in voiceDataSource.
     */
    public static void injectHttpClient(NavigationActivity instance,
                                        VoiceDataSource voiceDataSource) {
        instance.voiceDataSource = voiceDataSource;
    }
}
