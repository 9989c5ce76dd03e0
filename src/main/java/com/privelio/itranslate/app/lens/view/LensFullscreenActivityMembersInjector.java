package com.privelio.itranslate.app.lens.view;

import com.cynolor.speechkit.texttospeech.TextToSpeechPlayer;
import com.cynolor.translationkit.dialects.DialectRepository;

import dagger.a;

/**
 * Direct field assignment as in the other injectors; dialectDataSource and ttsTriggerController
 * must stay accessible from this package.
 */
public abstract class LensFullscreenActivityMembersInjector
implements a<LensFullscreenActivity> {
    public static void injectDialects(LensFullscreenActivity lensFullscreenActivity, DialectRepository dialectRepository) {
        lensFullscreenActivity.dialectDataSource = dialectRepository;
    }

    public static void injectSpeech(LensFullscreenActivity lensFullscreenActivity, TextToSpeechPlayer textToSpeechPlayer) {
        lensFullscreenActivity.ttsTriggerController = textToSpeechPlayer;
    }
}
