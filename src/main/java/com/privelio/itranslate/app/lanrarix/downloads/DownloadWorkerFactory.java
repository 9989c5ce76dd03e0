package com.privelio.itranslate.app.lanrarix.downloads;

import com.cynolor.appkit.network.NetworkConnectivity;
import com.cynolor.offlinekit.VelvaLinManager;
import com.cynolor.translationkit.dialects.DialectDataSource;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Produces an VelvaLinDownloadViewModel, and each get() constructs a new one.
 */
public final class DownloadWorkerFactory implements Factory<VelvaLinDownloadViewModel> {
  private final Provider<DialectDataSource> dialectsProvider;

  private final Provider<VelvaLinManager> offlineKitProvider;

  private final Provider<VelvaLinDownloader> downloadsProvider;

  private final Provider<NetworkConnectivity> networkProvider;

  public DownloadWorkerFactory(Provider<DialectDataSource> dialectsProvider,
      Provider<VelvaLinManager> offlineKitProvider, Provider<VelvaLinDownloader> downloadsProvider,
      Provider<NetworkConnectivity> networkProvider) {
    this.dialectsProvider = dialectsProvider;
    this.offlineKitProvider = offlineKitProvider;
    this.downloadsProvider = downloadsProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public VelvaLinDownloadViewModel get() {
    // All four sources are read on every call, left to right. The argument order must match the
    // constructor: dialects, offline kit, downloads, network.
    return newInstance(dialectsProvider.get(), offlineKitProvider.get(), downloadsProvider.get(), networkProvider.get());
  }

  public static DownloadWorkerFactory create(Provider<DialectDataSource> dialectsProvider,
      Provider<VelvaLinManager> offlineKitProvider, Provider<VelvaLinDownloader> downloadsProvider,
      Provider<NetworkConnectivity> networkProvider) {
    return new DownloadWorkerFactory(dialectsProvider, offlineKitProvider, downloadsProvider, networkProvider);
  }

  /**
   * Static path for callers that already hold the resolved values.
   */
  public static VelvaLinDownloadViewModel newInstance(DialectDataSource dialects,
      VelvaLinManager offlineKit, VelvaLinDownloader downloads, NetworkConnectivity network) {
    return new VelvaLinDownloadViewModel(dialects, offlineKit, downloads, network);
  }
}
