/*
 * A Dagger factory that builds TranslationManager from six providers. create stores the providers.
 * On each get call, every provider is asked for a value and newInstance builds a new
 * TranslationManager from them. The providers are fetched in the constructor's parameter order:
 * context, offline repository, dialect manager, API client, voice source, history store. The
 * fields are declared in a different order, so arguments must be matched by name, not by
 * declaration position.
 */
package com.privelio.itranslate.app.utils;

import android.content.Context;

import app.speech2.VoiceDataSource;

import com.cynolor.translationkit.dialects.DialectManager;
import com.cynolor.translationkit.translation.TranslationApiClient;
import com.privelio.itranslate.app.history2.TranslationHistoryStore;
import com.privelio.itranslate.app.offline.OfflineRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds providers rather than instances, so each dependency is resolved only when get runs.
 */
public final class TranslationManagerFactory implements Factory<TranslationManager> {
    private final Provider<DialectManager> dialectDataSourceProvider;
    private final Provider<TranslationHistoryStore> translationHistoryStoreProvider;
    private final Provider<TranslationApiClient> translationApiClientProvider;
    private final Provider<OfflineRepository> offlineRepositoryProvider;
    private final Provider<VoiceDataSource> voiceDataSourceProvider;
    private final Provider<Context> contextProvider;

    public TranslationManagerFactory(Provider<Context> contextProvider, Provider<OfflineRepository> offlineRepositoryProvider, Provider<DialectManager> dialectDataSourceProvider, Provider<TranslationApiClient> translationApiClientProvider, Provider<VoiceDataSource> voiceDataSourceProvider, Provider<TranslationHistoryStore> translationHistoryStoreProvider2) {
        this.contextProvider = contextProvider;
        this.offlineRepositoryProvider = offlineRepositoryProvider;
        this.dialectDataSourceProvider = dialectDataSourceProvider;
        this.translationApiClientProvider = translationApiClientProvider;
        this.voiceDataSourceProvider = voiceDataSourceProvider;
        this.translationHistoryStoreProvider = translationHistoryStoreProvider2;
    }

    /**
     * A static entry point that only wraps the constructor. Its parameter order must match the
     * constructor's, because all six are positional.
     */
    public static TranslationManagerFactory create(Provider<Context> contextProvider, Provider<OfflineRepository> offlineRepositoryProvider, Provider<DialectManager> dialectDataSourceProvider, Provider<TranslationApiClient> translationApiClientProvider, Provider<VoiceDataSource> voiceDataSourceProvider, Provider<TranslationHistoryStore> translationHistoryStoreProvider2) {
        return new TranslationManagerFactory(contextProvider, offlineRepositoryProvider, dialectDataSourceProvider, translationApiClientProvider, voiceDataSourceProvider, translationHistoryStoreProvider2);
    }

    /**
     * Calls the TranslationManager constructor directly, so the caller must supply all six
     * dependencies already resolved.
     */
    public static TranslationManager newInstance(Context context, OfflineRepository offlineRepository, DialectManager dialectManager, TranslationApiClient translationApiClient, VoiceDataSource voiceDataSource, TranslationHistoryStore translationHistoryStore) {
        return new TranslationManager(context, offlineRepository, dialectManager, translationApiClient, voiceDataSource, translationHistoryStore);
    }

    @Override
    public TranslationManager get() {
        // Builds a new TranslationManager on every call. That registers another locale receiver
        // and more observers each time.
        return newInstance(contextProvider.get(), offlineRepositoryProvider.get(), dialectDataSourceProvider.get(), translationApiClientProvider.get(), voiceDataSourceProvider.get(), translationHistoryStoreProvider.get());
    }
}
