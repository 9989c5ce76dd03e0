/*
 * Two static setters fill the dialectDataSource and ttsTriggerController fields of
 * LensFullscreenActivity with the DialectDataSource and TextToSpeechPlayer passed in; the fields
 * are independent, so order is free.
 */
package com.privelio.itranslate.app.lens.view;

import com.cynolor.speechkit.texttospeech.TextToSpeechPlayer;
import com.cynolor.translationkit.dialects.DialectDataSource;

import dagger.MembersInjector;

public abstract class LensFullscreenActivityMembersInjector
implements MembersInjector<LensFullscreenActivity> {
    public static void injectDialects(LensFullscreenActivity lensFullscreenActivity, DialectDataSource dialectRepository) {
        lensFullscreenActivity.dialectDataSource = dialectRepository;
    }

    /**
     * A TextToSpeechPlayer goes into the field named ttsTriggerController.
     */
    public static void injectSpeech(LensFullscreenActivity lensFullscreenActivity, TextToSpeechPlayer textToSpeechPlayer) {
        lensFullscreenActivity.ttsTriggerController = textToSpeechPlayer;
    }
}
