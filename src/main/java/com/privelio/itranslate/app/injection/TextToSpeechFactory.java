/*
 * Wires three providers into a VoiceDataSource: get() reads the dialect source, TTS manager and
 * playback control and passes them to the static provideTextToSpeech, which delegates to
 * TextToSpeechModule and rejects a null result.
 */
package com.privelio.itranslate.app.injection;

import com.cynolor.translationkit.dialects.DialectDataSource;
import app.speech2.PlaybackControl;
import app.speech2.VoiceDataSource;
import app.tts.TtsManager;

import javax.inject.Provider;

/**
 * Unscoped factory. Each get() fetches the DialectDataSource, TtsManager and PlaybackControl again
 * and returns a new VoiceDataSource. Every instance carries the fixed false flag set in
 * TextToSpeechModule.
 */
public final class TextToSpeechFactory implements dagger.internal.Factory<VoiceDataSource> {
    private final Provider<DialectDataSource> dialectDataSourceProvider;
    /**
     * Field names follow the module's parameter names (googleTts, textToSpeechSettings) rather
     * than the types they hold.
     */
    private final Provider<TtsManager> googleTtsProvider;
    private final Provider<PlaybackControl> textToSpeechSettingsProvider;

    public TextToSpeechFactory(Provider<DialectDataSource> provider, Provider<TtsManager> provider2, Provider<PlaybackControl> provider3) {
        this.dialectDataSourceProvider = provider;
        this.googleTtsProvider = provider2;
        this.textToSpeechSettingsProvider = provider3;
    }

    public static TextToSpeechFactory create(Provider<DialectDataSource> provider, Provider<TtsManager> provider2, Provider<PlaybackControl> provider3) {
        return new TextToSpeechFactory(provider, provider2, provider3);
    }

    public static VoiceDataSource provideTextToSpeech(DialectDataSource dialectManager, TtsManager ttsManager, PlaybackControl playbackControl) {

        // checkNotNull turns a null from the module into a NullPointerException here; the module
        // as shown always returns a newly built object.
        return dagger.internal.Preconditions.checkNotNull(TextToSpeechModule.Companion.provideTextToSpeech(dialectManager, ttsManager, playbackControl));
    }

    @Override
    public VoiceDataSource get() {
        // Argument order must stay dialect source, TTS manager, playback control, the order
        // provideTextToSpeech declares.
        return provideTextToSpeech(this.dialectDataSourceProvider.get(), this.googleTtsProvider.get(), this.textToSpeechSettingsProvider.get());
    }
}
