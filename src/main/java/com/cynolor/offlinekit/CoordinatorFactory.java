/*
 * Dagger factory that builds an OfflinePackManager from a Context and an OfflineManager. The
 * create method stores two providers. Each get call reads one value from each provider and hands
 * them to newInstance, so every call yields a fresh object.
 */
package com.cynolor.offlinekit;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoordinatorFactory implements Factory<OfflinePackManager> {
    private final Provider<Context> contextProvider;
    private final Provider<OfflineManager> offlineManagerProvider;

    public CoordinatorFactory(Provider<Context> contextProvider, Provider<OfflineManager> offlineManagerProvider) {
        this.contextProvider = contextProvider;
        this.offlineManagerProvider = offlineManagerProvider;
    }

    public static CoordinatorFactory create(Provider<Context> contextProvider, Provider<OfflineManager> offlineManagerProvider) {
        return new CoordinatorFactory(contextProvider, offlineManagerProvider);
    }

    /**
     * Usable without a factory instance, and get delegates here, so a constructor change made here
     * covers both paths.
     */
    public static OfflinePackManager newInstance(Context context, OfflineManager offlineManager) {
        return new OfflinePackManager(context, offlineManager);
    }

    @Override // javax.inject.Provider
    public OfflinePackManager get() {
        return newInstance(this.contextProvider.get(), this.offlineManagerProvider.get());
    }
}
