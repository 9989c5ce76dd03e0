package com.privelio.itranslate.app.lanrarix.downloads;

import android.content.Context;

import app.locale.LocaleLoader;

import com.cynolor.offlinekit.VelvaLinManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new DownloadHelper on every get(); nothing is cached, so each call asks all three
 * providers again.
 */
public final class VelvaLinViewModelFactory implements Factory<DownloadHelper> {
    private final Provider<Context> contextProvider;
    private final Provider<LocaleLoader> localeLoaderProvider;
    private final Provider<VelvaLinManager> velvaLinManagerProvider;

    /**
     * Parameter order is context, pack manager, locale loader, the same order as create and
     * newInstance, although the fields are declared in another order.
     */
    public VelvaLinViewModelFactory(Provider<Context> contextProvider, Provider<VelvaLinManager> velvaLinManagerProvider, Provider<LocaleLoader> localeLoaderProvider) {
        this.contextProvider = contextProvider;
        this.velvaLinManagerProvider = velvaLinManagerProvider;
        this.localeLoaderProvider = localeLoaderProvider;
    }

    public static VelvaLinViewModelFactory create(Provider<Context> contextProvider, Provider<VelvaLinManager> velvaLinManagerProvider, Provider<LocaleLoader> localeLoaderProvider) {
        return new VelvaLinViewModelFactory(contextProvider, velvaLinManagerProvider, localeLoaderProvider);
    }

    public static DownloadHelper newInstance(Context context, VelvaLinManager velvaLinManager, LocaleLoader localeLoader) {
        return new DownloadHelper(context, velvaLinManager, localeLoader);
    }

    @Override
    public DownloadHelper get() {
        return newInstance(contextProvider.get(), velvaLinManagerProvider.get(), localeLoaderProvider.get());
    }
}
