/*
 * Static setters that give a LensFullscreenActivity its SpeechController and DialectManager; each
 * writes one field directly, so repeated calls keep only the last value.
 */
package com.privelio.itranslate.app.lens.view;

import com.cynolor.translationkit.dialects.DialectManager;

import app.speech2.SpeechController;

public final class LensFullscreenActivityInjector {
    public static final void injectService(LensFullscreenActivity activity, SpeechController service) {
        activity.ttsTriggerController = service;
    }

    public static final void injectDialectDataSource(LensFullscreenActivity activity, DialectManager dialectDataSource) {
        activity.dialectDataSource = dialectDataSource;
    }
}
