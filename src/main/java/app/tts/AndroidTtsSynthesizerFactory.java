/*
 * Supplies TtsManager instances for dependency injection: each get() call resolves a Context from
 * the provider and builds a new TtsManager, so callers never share an instance through this
 * factory.
 */
package app.tts;

import android.content.Context;

import javax.inject.Provider;

public final class AndroidTtsSynthesizerFactory implements dagger.internal.Factory<TtsManager> {
    private final Provider<Context> contextProvider;

    public AndroidTtsSynthesizerFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static AndroidTtsSynthesizerFactory create(Provider<Context> contextProvider) {
        return new AndroidTtsSynthesizerFactory(contextProvider);
    }

    public static  TtsManager newInstance(Context context) {
        return new TtsManager(context);
    }

    @Override
    public TtsManager get() {
        return newInstance(contextProvider.get());
    }
}
