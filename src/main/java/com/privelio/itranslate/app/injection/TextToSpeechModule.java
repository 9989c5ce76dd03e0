/*
 * Constructs a VoiceDataSource from a dialect source, a TTS manager and a playback control after
 * Intrinsics.checkNotNullParameter rejects any null argument; callers reach it through the shared
 * Companion instance.
 */
package com.privelio.itranslate.app.injection;

import app.speech2.PlaybackControl;
import app.speech2.VoiceDataSource;
import app.tts.TtsManager;
import com.cynolor.translationkit.dialects.DialectDataSource;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class TextToSpeechModule {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored; this constructor just delegates to the private one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final VoiceDataSource provideTextToSpeech(DialectDataSource dialectDataSource, TtsManager googleTts, PlaybackControl textToSpeechSettings) {
            Intrinsics.checkNotNullParameter(dialectDataSource, "dialectDataSource");
            Intrinsics.checkNotNullParameter(googleTts, "googleTts");
            Intrinsics.checkNotNullParameter(textToSpeechSettings, "textToSpeechSettings");
            // The fourth argument is always false here, so no caller of this module can request
            // the other setting.
            return new VoiceDataSource(dialectDataSource, googleTts, textToSpeechSettings, false);
        }
    }
}
