/*
 * Static member injection for TranslationFragment. Each method writes one argument straight into a
 * field of the fragment, with no null check and no order between the methods. Method and parameter
 * names often do not match the field written or the type passed, so follow the assignment, not the
 * name, when wiring a dependency.
 */
package com.privelio.itranslate.app.translation;

import com.cynolor.appkit.di.ViewModelFactory;
import com.cynolor.appkit.connectivity.PurchaseState;
import com.cynolor.appkit.theme.ThemeProvider;
import com.cynolor.offlinekit.OfflinePackManager;
import com.cynolor.subscriptionkit.user.UserPurchaseStore2;
import com.cynolor.translationkit.dialects.DialectDataSource;
import com.cynolor.translationkit.translation.TextTranslationResultParser;
import com.privelio.itranslate.app.UserSettings;
import com.privelio.itranslate.app.rating.RatingReminderPolicy;
import com.privelio.itranslate.app.history.TranslationHistoryStore;
import com.privelio.itranslate.app.license.LicenseManager;
import com.privelio.itranslate.app.offline.OfflineRepository;

import com.cynolor.foundationkit.AppIdentifiers;

import com.cynolor.speechkit.texttospeech.TextToSpeechPlayer;
import com.cynolor.speechkit.texttospeech.VoiceDataSource;

public final class TranslationMembersInjector {

    public static void injectAnalytics(TranslationFragment instance, AppIdentifiers analytics) {
        instance.analyticsTracker = analytics;
    }

    /**
     * Wires the ViewModelFactory that the fragment keeps as appPreferences; no API client is
     * involved.
     */
    public static void injectApiClient(TranslationFragment instance, ViewModelFactory apiClient) {
        instance.appPreferences = apiClient;
    }

    /**
     * Wires the voice data source; nothing here is a logger.
     */
    public static void injectLogger(TranslationFragment instance, VoiceDataSource logger) {
        instance.voiceDataSource = logger;
    }

    public static void injectDialectRepository(
            TranslationFragment instance, DialectDataSource dialectRepository) {
        instance.dialectDataSource = dialectRepository;
    }

    /**
     * Wires the TranslationHistoryStore, which the fragment holds as favoriteStore.
     */
    public static void injectSettings(TranslationFragment instance, TranslationHistoryStore settings) {
        instance.favoriteStore = settings;
    }

    public static void injectLicenseManager(TranslationFragment instance, LicenseManager licenseManager) {
        instance.licenseManager = licenseManager;
    }

    /**
     * Wires the PurchaseState as appPreferences2; no billing tracker is passed.
     */
    public static void injectBillingTracker(TranslationFragment instance, PurchaseState appPreferences2) {
        instance.appPreferences2 = appPreferences2;
    }

    public static void injectOfflineManager(TranslationFragment instance, OfflinePackManager offlineManager) {
        instance.offlineManager = offlineManager;
    }

    /**
     * Wires the OfflineRepository; the history store comes in through injectSettings instead.
     */
    public static void injectHistoryStore(TranslationFragment instance, OfflineRepository offlineRepository) {
        instance.offlineRepository = offlineRepository;
    }

    /**
     * Wires the RatingReminderPolicy into settings, not a speech controller.
     */
    public static void injectSpeechController(TranslationFragment instance, RatingReminderPolicy settings) {
        instance.settings = settings;
    }

    public static void injectResultParser(TranslationFragment instance, TextTranslationResultParser resultParser) {
        instance.resultParser = resultParser;
    }

    /**
     * Wires the ThemeProvider, not preferences.
     */
    public static void injectPreferences(TranslationFragment instance, ThemeProvider themeProvider) {
        instance.themeProvider = themeProvider;
    }

    /**
     * Wires the TextToSpeechPlayer, kept as ttsTriggerController.
     */
    public static void injectNetworkClient(TranslationFragment instance, TextToSpeechPlayer ttsTriggerController) {
        instance.ttsTriggerController = ttsTriggerController;
    }

    /**
     * Wires UserPurchaseStore2 into subscriptionUser.
     */
    public static void injectUserRepository(TranslationFragment instance, UserPurchaseStore2 subscriptionUser) {
        instance.subscriptionUser = subscriptionUser;
    }

    /**
     * Wires UserSettings into completionSource; no navigator is involved.
     */
    public static void injectNavigator(TranslationFragment instance, UserSettings completionSource) {
        instance.completionSource = completionSource;
    }

    public static void injectVisibilityState(TranslationFragment instance, VisibilityState
            visibilityState) {
        instance.visibilityState = visibilityState;
    }

}
