package com.privelio.itranslate.app.lanrarix;

import javax.inject.Provider;

import com.cynolor.offlinekit.VelvaLinManager;
import com.privelio.itranslate.app.lanrarix.downloads.VelvaLinDownloader;

import dagger.internal.Factory;

/**
 * Builds the view model from two providers.
 */
public final class VelvaLinViewModelFactory implements Factory<VelvaLinViewModel> {
    private final Provider<VelvaLinDownloader> downloadsProvider;
    private final Provider<VelvaLinManager> offlineKitProvider;

    public VelvaLinViewModelFactory(Provider<VelvaLinManager> offlineKitProvider,
                                       Provider<VelvaLinDownloader> downloadsProvider) {
        this.offlineKitProvider = offlineKitProvider;
        this.downloadsProvider = downloadsProvider;
    }

    public static VelvaLinViewModelFactory create(Provider<VelvaLinManager> offlineKitProvider,
                                                     Provider<VelvaLinDownloader> downloadsProvider) {
        return new VelvaLinViewModelFactory(offlineKitProvider, downloadsProvider);
    }

    /**
     * Builds directly from ready instances, without going through any provider.
     */
    public static VelvaLinViewModel newInstance(VelvaLinManager offlineKit,
                                                   VelvaLinDownloader downloads) {
        return new VelvaLinViewModel(offlineKit, downloads);
    }

    @Override
    public VelvaLinViewModel get() {
        // Each call asks both providers again and returns a new view model, so instances are never
        // shared.
        return newInstance(offlineKitProvider.get(), downloadsProvider.get());
    }
}
