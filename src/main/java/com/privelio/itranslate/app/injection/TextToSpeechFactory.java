package com.privelio.itranslate.app.injection;

import com.cynolor.translationkit.dialects.DialectManager;
import app.speech2.PlaybackControl;
import app.speech2.VoiceDataSource;
import app.tts.TtsManager;

import javax.inject.Provider;

/**
 * Unscoped factory. Each get() fetches the DialectManager, TtsManager and PlaybackControl again
 * and returns a new VoiceDataSource. Every instance carries the fixed false flag set in
 * TextToSpeechModule.
 */
public final class TextToSpeechFactory implements h.a.d<VoiceDataSource> {
    private final Provider<DialectManager> dialectDataSourceProvider;
    private final Provider<TtsManager> googleTtsProvider;
    private final Provider<PlaybackControl> textToSpeechSettingsProvider;

    public TextToSpeechFactory(Provider<DialectManager> provider, Provider<TtsManager> provider2, Provider<PlaybackControl> provider3) {
        this.dialectDataSourceProvider = provider;
        this.googleTtsProvider = provider2;
        this.textToSpeechSettingsProvider = provider3;
    }

    public static TextToSpeechFactory create(Provider<DialectManager> provider, Provider<TtsManager> provider2, Provider<PlaybackControl> provider3) {
        return new TextToSpeechFactory(provider, provider2, provider3);
    }

    public static VoiceDataSource provideTextToSpeech(DialectManager dialectManager, TtsManager ttsManager, PlaybackControl playbackControl) {

        return (VoiceDataSource) h.a.h_2.e(TextToSpeechModule.Companion.provideTextToSpeech(dialectManager, ttsManager, playbackControl));
    }

    @Override
    public VoiceDataSource get() {
        return provideTextToSpeech(this.dialectDataSourceProvider.get(), this.googleTtsProvider.get(), this.textToSpeechSettingsProvider.get());
    }
}
