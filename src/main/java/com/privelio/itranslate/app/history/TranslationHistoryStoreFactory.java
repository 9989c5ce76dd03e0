/*
 * Builds history stores for dependency injection. get() reads a context and a dialect manager from
 * the two providers on every call and passes them to newInstance, so each call returns a new store
 * and nothing is cached here. create() is the static way to wrap the two providers in a factory.
 */
package com.privelio.itranslate.app.history;

import android.content.Context;

import com.cynolor.translationkit.dialects.DialectManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for TranslationHistoryStore.
 */
public final class TranslationHistoryStoreFactory implements Factory<TranslationHistoryStore> {
    private final Provider<Context> contextProvider;
    private final Provider<DialectManager> dialectDataSourceProvider;

    public TranslationHistoryStoreFactory(Provider<Context> contextProvider, Provider<DialectManager> dialectDataSourceProvider) {
        this.contextProvider = contextProvider;
        this.dialectDataSourceProvider = dialectDataSourceProvider;
    }

    public static TranslationHistoryStoreFactory create(Provider<Context> contextProvider, Provider<DialectManager> dialectDataSourceProvider) {
        return new TranslationHistoryStoreFactory(contextProvider, dialectDataSourceProvider);
    }

    /**
     * Builds the store directly from the given arguments without going through the providers.
     */
    public static TranslationHistoryStore newInstance(Context context, DialectManager dialectManager) {
        return new TranslationHistoryStore(context, dialectManager);
    }

    @Override
    public TranslationHistoryStore get() {
        // Both providers are read at call time, context first. Whatever scope the providers apply
        // decides whether the context and manager are shared between stores.
        return newInstance(this.contextProvider.get(), this.dialectDataSourceProvider.get());
    }
}
