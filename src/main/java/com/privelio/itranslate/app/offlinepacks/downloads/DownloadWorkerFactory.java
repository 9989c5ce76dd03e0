/*
 * Builds OfflinePackDownloadViewModel objects from four javax.inject providers. get() draws a
 * DialectDataSource, an OfflinePackManager, an OfflinePackDownloader and a NetworkConnectivity,
 * then passes them to newInstance, which calls the view-model constructor. The downloader comes
 * from a provider, so whether view models share one downloader or each get their own depends on
 * how that provider is bound, not on this class.
 */
package com.privelio.itranslate.app.offlinepacks.downloads;

import com.cynolor.appkit.network.NetworkConnectivity;
import com.cynolor.offlinekit.OfflinePackManager;
import com.cynolor.translationkit.dialects.DialectDataSource;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DownloadWorkerFactory implements Factory<OfflinePackDownloadViewModel> {
  private final Provider<DialectDataSource> dialectsProvider;

  private final Provider<OfflinePackManager> offlineKitProvider;

  private final Provider<OfflinePackDownloader> downloadsProvider;

  private final Provider<NetworkConnectivity> networkProvider;

  public DownloadWorkerFactory(Provider<DialectDataSource> dialectsProvider,
      Provider<OfflinePackManager> offlineKitProvider, Provider<OfflinePackDownloader> downloadsProvider,
      Provider<NetworkConnectivity> networkProvider) {
    this.dialectsProvider = dialectsProvider;
    this.offlineKitProvider = offlineKitProvider;
    this.downloadsProvider = downloadsProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public OfflinePackDownloadViewModel get() {
    // The providers are queried left to right in constructor order, and a new view model is built
    // on every call.
    return newInstance(dialectsProvider.get(), offlineKitProvider.get(), downloadsProvider.get(), networkProvider.get());
  }

  public static DownloadWorkerFactory create(Provider<DialectDataSource> dialectsProvider,
      Provider<OfflinePackManager> offlineKitProvider, Provider<OfflinePackDownloader> downloadsProvider,
      Provider<NetworkConnectivity> networkProvider) {
    return new DownloadWorkerFactory(dialectsProvider, offlineKitProvider, downloadsProvider, networkProvider);
  }

  public static OfflinePackDownloadViewModel newInstance(DialectDataSource dialects,
      OfflinePackManager offlineKit, OfflinePackDownloader downloads, NetworkConnectivity network) {
    return new OfflinePackDownloadViewModel(dialects, offlineKit, downloads, network);
  }
}
