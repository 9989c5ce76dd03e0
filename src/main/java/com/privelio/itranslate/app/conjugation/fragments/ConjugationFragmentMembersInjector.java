/*
 * Assigns a TextTranslationResultParser and a TextToSpeechPlayer to a ConjugationCardFragment
 * through two independent static methods that overwrite fields without checks.
 */
package com.privelio.itranslate.app.conjugation.fragments;

import com.cynolor.speechkit.texttospeech.TextToSpeechPlayer;
import com.cynolor.translationkit.translation.TextTranslationResultParser;

import dagger.MembersInjector;

public abstract class ConjugationFragmentMembersInjector implements MembersInjector<ConjugationCardFragment> {
    public static void injectParser(ConjugationCardFragment fragment, TextTranslationResultParser textTranslationResultParser) {
        fragment.textTranslationResultParser = textTranslationResultParser;
    }

    /**
     * The TextToSpeechPlayer lands in the field named ttsTriggerController.
     */
    public static void injectSpeech(ConjugationCardFragment fragment, TextToSpeechPlayer textToSpeechPlayer) {
        fragment.ttsTriggerController = textToSpeechPlayer;
    }
}
