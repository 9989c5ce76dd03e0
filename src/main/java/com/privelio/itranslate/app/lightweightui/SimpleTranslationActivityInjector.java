/*
 * Static setters that place six dependencies into SimpleTranslationActivity's fields: a
 * ViewModelFactory, a SpeechController, an OfflineRepository, a TitledDialogHost, a DialectManager
 * and a VoiceDataSource. Each writes one field without checks, so calling one twice keeps only the
 * last value.
 */
package com.privelio.itranslate.app.lightweightui;

import com.cynolor.appkit.TitledDialogHost;
import com.cynolor.appkit.di.ViewModelFactory;
import com.cynolor.translationkit.dialects.DialectManager;
import com.privelio.itranslate.app.offline.OfflineRepository;

import app.speech2.SpeechController;
import app.speech2.VoiceDataSource;

public final class SimpleTranslationActivityInjector {
    public static final void injectTranslator(SimpleTranslationActivity activity, ViewModelFactory translator) {
        activity.viewModelFactory = translator;
    }

    /**
     * The SpeechController goes into the speechController field, while injectSpeechController
     * below fills voiceDataSource.
     */
    public static final void injectService(SimpleTranslationActivity activity, SpeechController service) {
        activity.speechController = service;
    }

    public static final void injectSettings(SimpleTranslationActivity activity, OfflineRepository settings) {
        activity.settings = settings;
    }

    public static final void injectNavigator(SimpleTranslationActivity activity, TitledDialogHost navigator) {
        activity.navigator = navigator;
    }

    public static final void injectDialectDataSource(SimpleTranslationActivity activity, DialectManager dialectDataSource) {
        activity.dialectDataSource = dialectDataSource;
    }

    public static final void injectSpeechController(SimpleTranslationActivity activity, VoiceDataSource speechController) {
        activity.voiceDataSource = speechController;
    }
}
