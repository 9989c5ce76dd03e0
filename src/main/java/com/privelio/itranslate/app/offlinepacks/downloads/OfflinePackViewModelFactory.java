/*
 * Dagger factory for DownloadHelper. get() resolves the context, pack manager and locale loader
 * providers on each call and passes them to newInstance, so every call builds a new
 * DownloadHelper. Callers that already hold the three dependencies can use newInstance directly.
 */
package com.privelio.itranslate.app.offlinepacks.downloads;

import android.content.Context;

import app.locale.LocaleLoader;

import com.cynolor.offlinekit.OfflinePackManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfflinePackViewModelFactory implements Factory<DownloadHelper> {
    private final Provider<Context> contextProvider;
    private final Provider<LocaleLoader> localeLoaderProvider;
    private final Provider<OfflinePackManager> offlinePackManagerProvider;

    /**
     * Takes providers in the order context, manager, locale loader; create and newInstance keep
     * that order even though the fields are assigned in a different order.
     */
    public OfflinePackViewModelFactory(Provider<Context> contextProvider, Provider<OfflinePackManager> offlinePackManagerProvider, Provider<LocaleLoader> localeLoaderProvider) {
        this.contextProvider = contextProvider;
        this.offlinePackManagerProvider = offlinePackManagerProvider;
        this.localeLoaderProvider = localeLoaderProvider;
    }

    public static OfflinePackViewModelFactory create(Provider<Context> contextProvider, Provider<OfflinePackManager> offlinePackManagerProvider, Provider<LocaleLoader> localeLoaderProvider) {
        return new OfflinePackViewModelFactory(contextProvider, offlinePackManagerProvider, localeLoaderProvider);
    }

    public static DownloadHelper newInstance(Context context, OfflinePackManager offlinePackManager, LocaleLoader localeLoader) {
        return new DownloadHelper(context, offlinePackManager, localeLoader);
    }

    @Override
    public DownloadHelper get() {
        return newInstance(contextProvider.get(), offlinePackManagerProvider.get(), localeLoaderProvider.get());
    }
}
