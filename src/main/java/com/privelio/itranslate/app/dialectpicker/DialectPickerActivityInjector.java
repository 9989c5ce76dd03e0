/*
 * Fills the dependencies of a DialectPickerActivity one field at a time. Each static method writes
 * its argument straight into the matching field of the given instance, with no check and no copy,
 * so a null argument leaves a null field. The methods do not depend on each other and can run in
 * any order. A field stays unset until its own method has run.
 */
package com.privelio.itranslate.app.dialectpicker;

import com.cynolor.appkit.di.ViewModelFactory;
import com.cynolor.appkit.connectivity.PurchaseState;
import com.cynolor.offlinekit.OfflinePackManager;
import com.cynolor.subscriptionkit.BillingProviderChecker;
import com.cynolor.subscriptionkit.purchase.ProductIdentifiers;
import com.cynolor.subscriptionkit.user.UserPurchaseStore2;
import com.cynolor.translationkit.dialects.DialectManager;
import com.privelio.itranslate.app.license.LicenseManager;
import com.privelio.itranslate.app.offline.OfflineRepository;
import com.privelio.itranslate.app.offlinepacks.downloads.DownloadHelper;
import com.privelio.itranslate.app.utils.ToolbarThemer;

import app.speech2.DialectVoiceProvider;
import app.speech2.VoiceDataSource;

public final class DialectPickerActivityInjector {
    public static void injectBillingChecker(DialectPickerActivity instance, BillingProviderChecker billingChecker) {
        instance.billingChecker = billingChecker;
    }

    /**
     * The field and the parameter carry a data-source name but take a DialectVoiceProvider.
     * Whatever instance is passed here is the one the activity keeps.
     */
    public static void injectDialectConfigurationDataSource(DialectPickerActivity instance, DialectVoiceProvider dialectConfigurationDataSource) {
        instance.dialectConfigurationDataSource = dialectConfigurationDataSource;
    }

    public static void injectDialectDataSource(DialectPickerActivity instance, DialectManager dialectDataSource) {
        instance.dialectDataSource = dialectDataSource;
    }

    public static void injectLicenseManager(DialectPickerActivity instance, LicenseManager licenseManager) {
        instance.licenseManager = licenseManager;
    }

    /**
     * A PurchaseState is stored under the name networkState. The field gets this exact instance,
     * whatever its name suggests.
     */
    public static void injectNetworkState(DialectPickerActivity instance, PurchaseState networkState) {
        instance.networkState = networkState;
    }

    public static void injectOfflinePackCoordinator(DialectPickerActivity instance, OfflinePackManager offlinePackCoordinator) {
        instance.offlinePackCoordinator = offlinePackCoordinator;
    }

    /**
     * The download helper and the offline pack manager set above are separate fields, and setting
     * one leaves the other untouched.
     */
    public static void injectOfflinePackDownloader(DialectPickerActivity instance, DownloadHelper offlinePackDownloader) {
        instance.offlinePackDownloader = offlinePackDownloader;
    }

    public static void injectOfflineRepository(DialectPickerActivity instance, OfflineRepository offlineRepository) {
        instance.offlineRepository = offlineRepository;
    }

    public static void injectProductIdentifiers(DialectPickerActivity instance, ProductIdentifiers productIdentifiers) {
        instance.productIdentifiers = productIdentifiers;
    }

    public static void injectToolbarColorHandler(DialectPickerActivity instance, ToolbarThemer toolbarColorHandler) {
        instance.toolbarColorHandler = toolbarColorHandler;
    }

    public static void injectUserManager(DialectPickerActivity instance, UserPurchaseStore2 userManager) {
        instance.userManager = userManager;
    }

    /**
     * The factory is stored like every other dependency, so the activity only has it if this
     * method ran before the field is read.
     */
    public static void injectViewModelFactory(DialectPickerActivity instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectVoiceDataSource(DialectPickerActivity instance, VoiceDataSource voiceDataSource) {
        instance.voiceDataSource = voiceDataSource;
    }
}
