/*
 * Dagger factory that builds a DialectVoiceProvider. It holds providers instead of the
 * dependencies themselves, so the settings and voice data source are fetched at each get() call,
 * not when the factory is created.
 */
package app.speech2;

import com.cynolor.translationkit.dialects.DialectSettings;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DialectVoiceProviderFactory implements Factory<DialectVoiceProvider> {

    private final Provider<DialectSettings> settingsProvider;
    private final Provider<VoiceDataSource> voiceDataSourceProvider;

    @Override
    public DialectVoiceProvider get() {
        // Each call fetches both dependencies from their providers and constructs a new
        // DialectVoiceProvider. Any single shared instance has to come from the surrounding
        // component.
        return newInstance(this.settingsProvider.get(), this.voiceDataSourceProvider.get());
    }

    /**
     * Static entry point that wraps the two providers. It does no more than the constructor.
     */
    public static DialectVoiceProviderFactory create(
            Provider<DialectSettings> settingsProvider,
            Provider<VoiceDataSource> voiceDataSourceProvider) {
        return new DialectVoiceProviderFactory(settingsProvider, voiceDataSourceProvider);
    }

    /**
     * Builds a DialectVoiceProvider straight from resolved dependencies. get() uses it after
     * fetching them from the providers.
     */
    public static DialectVoiceProvider newInstance(DialectSettings settings, VoiceDataSource voiceDataSource) {
        return new DialectVoiceProvider(settings, voiceDataSource);
    }

    public DialectVoiceProviderFactory(
            Provider<DialectSettings> settingsProvider,
            Provider<VoiceDataSource> voiceDataSourceProvider) {
        super();
        this.settingsProvider = settingsProvider;
        this.voiceDataSourceProvider = voiceDataSourceProvider;
    }
}
