/*
 * Dagger factory for OfflinePackViewModel. get() resolves the pack manager and downloader
 * providers on each call and passes the results to newInstance, so every call builds a new
 * ViewModel. Callers that already hold both dependencies can use newInstance directly.
 */
package com.privelio.itranslate.app.offlinepacks;

import javax.inject.Provider;

import com.cynolor.offlinekit.OfflinePackManager;
import com.privelio.itranslate.app.offlinepacks.downloads.OfflinePackDownloader;

import dagger.internal.Factory;

public final class OfflinePackViewModelFactory implements Factory<OfflinePackViewModel> {
    private final Provider<OfflinePackDownloader> downloadsProvider;
    private final Provider<OfflinePackManager> offlineKitProvider;

    /**
     * Takes the manager provider first and the downloader provider second; create, newInstance and
     * the ViewModel constructor keep that same order.
     */
    public OfflinePackViewModelFactory(Provider<OfflinePackManager> offlineKitProvider,
                                       Provider<OfflinePackDownloader> downloadsProvider) {
        this.offlineKitProvider = offlineKitProvider;
        this.downloadsProvider = downloadsProvider;
    }

    public static OfflinePackViewModelFactory create(Provider<OfflinePackManager> offlineKitProvider,
                                                     Provider<OfflinePackDownloader> downloadsProvider) {
        return new OfflinePackViewModelFactory(offlineKitProvider, downloadsProvider);
    }

    public static OfflinePackViewModel newInstance(OfflinePackManager offlineKit,
                                                   OfflinePackDownloader downloads) {
        return new OfflinePackViewModel(offlineKit, downloads);
    }

    @Override
    public OfflinePackViewModel get() {
        return newInstance(offlineKitProvider.get(), downloadsProvider.get());
    }
}
