/*
 * Field-injection helpers for PhrasebookFragment: each static method assigns one dependency to one
 * field of the given fragment and nothing more. Order does not matter, a repeated call keeps the
 * last value, and nulls are stored as given. Method and parameter names often differ from the
 * field they fill.
 */
package com.privelio.itranslate.app.phrasebook;

import com.cynolor.appkit.di.ViewModelFactory;
import com.cynolor.appkit.theme.ThemeProvider;
import com.privelio.itranslate.app.offline.OfflineRepository;
import com.privelio.itranslate.app.utils.ToolbarThemer;

import app.speech2.SpeechController;
import app.speech2.VoiceDataSource;
import com.cynolor.foundationkit.AppIdentifiers;

public final class TranslationViewModelInjector {
    /**
     * The VoiceDataSource goes into speechEngine.
     */
    public static void injectFormatter(PhrasebookFragment phrasebookFragment, VoiceDataSource voiceDataSource) {
        phrasebookFragment.speechEngine = voiceDataSource;
    }

    public static void injectAppSettings(PhrasebookFragment instance, AppIdentifiers appSettings) {
        instance.appIdentifiers = appSettings;
    }

    public static void injectTranslationStore(PhrasebookFragment instance, OfflineRepository translationStore) {
        instance.offlineRepository = translationStore;
    }

    /**
     * A ThemeProvider is stored in appSettings.
     */
    public static void injectTheme(PhrasebookFragment instance, ThemeProvider theme) {
        instance.appSettings = theme;
    }

    public static void injectViewUtils(PhrasebookFragment instance, ToolbarThemer viewUtils) {
        instance.toolbarColorHandler = viewUtils;
    }

    /**
     * A SpeechController goes into ttsTriggerController.
     */
    public static void injectCallbacks(PhrasebookFragment instance, SpeechController callbacks) {
        instance.ttsTriggerController = callbacks;
    }

    /**
     * The ViewModelFactory is stored in viewModelFactory.
     */
    public static void injectPreferences(PhrasebookFragment instance, ViewModelFactory preferences) {
        instance.viewModelFactory = preferences;
    }
}
