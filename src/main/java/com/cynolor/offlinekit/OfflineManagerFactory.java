/*
 * Dagger factory for OfflineManager. The create method keeps a Context provider and a
 * DialectManager provider. Each get call reads one value from both and passes them to newInstance,
 * which constructs a new OfflineManager every time.
 */
package com.cynolor.offlinekit;

import android.content.Context;

import com.cynolor.translationkit.dialects.DialectManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfflineManagerFactory implements Factory<OfflineManager> {
    private final Provider<Context> contextProvider;
    private final Provider<DialectManager> dialectRepositoryProvider;

    public OfflineManagerFactory(Provider<Context> contextProvider, Provider<DialectManager> dialectRepositoryProvider) {
        this.contextProvider = contextProvider;
        this.dialectRepositoryProvider = dialectRepositoryProvider;
    }

    public static OfflineManagerFactory create(Provider<Context> contextProvider, Provider<DialectManager> dialectRepositoryProvider) {
        return new OfflineManagerFactory(contextProvider, dialectRepositoryProvider);
    }

    /**
     * Callable without a factory instance, and get delegates here, so both paths construct the
     * manager the same way.
     */
    public static OfflineManager newInstance(Context context, DialectManager dialectRepository) {
        return new OfflineManager(context, dialectRepository);
    }

    @Override // javax.inject.Provider
    public OfflineManager get() {
        return newInstance(this.contextProvider.get(), this.dialectRepositoryProvider.get());
    }
}
