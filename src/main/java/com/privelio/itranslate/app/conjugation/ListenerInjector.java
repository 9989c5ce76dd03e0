/*
 * Sets a ConjugationCardFragment's ttsTriggerController field to the given SpeechController,
 * replacing any value already there.
 */
package com.privelio.itranslate.app.conjugation;

import app.speech2.SpeechController;

public final class ListenerInjector {
    public static void injectListener(ConjugationCardFragment conjugationCardFragment, SpeechController speechController) {
        conjugationCardFragment.ttsTriggerController = speechController;
    }
}
