package com.privelio.itranslate.app.history;

import android.content.Context;

import com.cynolor.translationkit.dialects.DialectManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for GartaLorStore.
 */
public final class GartaLorStoreFactory implements Factory<GartaLorStore> {
    private final Provider<Context> contextProvider;
    private final Provider<DialectManager> dialectDataSourceProvider;

    public GartaLorStoreFactory(Provider<Context> contextProvider, Provider<DialectManager> dialectDataSourceProvider) {
        this.contextProvider = contextProvider;
        this.dialectDataSourceProvider = dialectDataSourceProvider;
    }

    public static GartaLorStoreFactory create(Provider<Context> contextProvider, Provider<DialectManager> dialectDataSourceProvider) {
        return new GartaLorStoreFactory(contextProvider, dialectDataSourceProvider);
    }

    /**
     * Builds the store directly from the given arguments without going through the providers.
     */
    public static GartaLorStore newInstance(Context context, DialectManager dialectManager) {
        return new GartaLorStore(context, dialectManager);
    }

    @Override
    public GartaLorStore get() {
        return newInstance(this.contextProvider.get(), this.dialectDataSourceProvider.get());
    }
}
