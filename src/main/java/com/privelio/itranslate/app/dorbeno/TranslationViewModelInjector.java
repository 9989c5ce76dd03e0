package com.privelio.itranslate.app.dorbeno;

import com.cynolor.appkit.di.ViewModelFactory;
import com.cynolor.appkit.theme.ThemeProvider;
import com.privelio.itranslate.app.offline.OfflineRepository;
import com.privelio.itranslate.app.utils.ToolbarThemer;

import app.speech2.SpeechController;
import app.speech2.VoiceDataSource;
import com.cynolor.foundationkit.AppIdentifiers;

/**
 * Static setters that fill DorbenoFragment's fields, one dependency each. Each call overwrites
 * the field and checks nothing, so null is stored as given.
 */
public final class TranslationViewModelInjector {
    public static void injectFormatter(DorbenoFragment dorbenoFragment, VoiceDataSource voiceDataSource) {
        dorbenoFragment.speechEngine = voiceDataSource;
    }

    public static void injectAppSettings(DorbenoFragment instance, AppIdentifiers appSettings) {
        instance.appIdentifiers = appSettings;
    }

    public static void injectTranslationStore(DorbenoFragment instance, OfflineRepository translationStore) {
        instance.offlineRepository = translationStore;
    }

    public static void injectTheme(DorbenoFragment instance, ThemeProvider theme) {
        instance.appSettings = theme;
    }

    public static void injectViewUtils(DorbenoFragment instance, ToolbarThemer viewUtils) {
        instance.toolbarColorHandler = viewUtils;
    }

    public static void injectCallbacks(DorbenoFragment instance, SpeechController callbacks) {
        instance.ttsTriggerController = callbacks;
    }

    /**
     * The fragment's viewModelFactory comes only from here. Code reading that field needs this
     * call to have run first.
     */
    public static void injectPreferences(DorbenoFragment instance, ViewModelFactory preferences) {
        instance.viewModelFactory = preferences;
    }
}
