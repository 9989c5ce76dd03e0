package com.privelio.itranslate.app.injection;

import app.speech2.PlaybackControl;
import app.speech2.VoiceDataSource;
import app.tts.TtsManager;
import com.cynolor.translationkit.dialects.DialectManager;

import kotlin.c0.d.j_2;
import kotlin.c0.d.q;

public abstract class TextToSpeechModule {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored. It only lets the static Companion field reach the
         * private constructor.
         */
        public Companion(j_2 marker) {
            this();
        }

        /**
         * The fourth VoiceDataSource argument is fixed to false for every instance built here.
         */
        public final VoiceDataSource provideTextToSpeech(DialectManager dialectDataSource, TtsManager googleTts, PlaybackControl textToSpeechSettings) {
            q.e(dialectDataSource, "dialectDataSource");
            q.e(googleTts, "googleTts");
            q.e(textToSpeechSettings, "textToSpeechSettings");
            return new VoiceDataSource(dialectDataSource, googleTts, textToSpeechSettings, false);
        }
    }
}
