package com.privelio.itranslate.app.lanrarix.downloads;

import com.cynolor.appkit.network.NetworkConnectivity;
import com.cynolor.offlinekit.VelvaLinManager;
import com.cynolor.translationkit.dialects.DialectRepository;

import dagger.internal.f;

/**
 * Produces an VelvaLinDownloadViewModel, and each get() constructs a new one.
 */
public final class DownloadWorkerFactory implements f<VelvaLinDownloadViewModel> {
  private final f<DialectRepository> dialectsProvider;

  private final f<VelvaLinManager> offlineKitProvider;

  private final f<VelvaLinDownloader> downloadsProvider;

  private final f<NetworkConnectivity> networkProvider;

  public DownloadWorkerFactory(f<DialectRepository> dialectsProvider,
      f<VelvaLinManager> offlineKitProvider, f<VelvaLinDownloader> downloadsProvider,
      f<NetworkConnectivity> networkProvider) {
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

  public static DownloadWorkerFactory create(f<DialectRepository> dialectsProvider,
      f<VelvaLinManager> offlineKitProvider, f<VelvaLinDownloader> downloadsProvider,
      f<NetworkConnectivity> networkProvider) {
    return new DownloadWorkerFactory(dialectsProvider, offlineKitProvider, downloadsProvider, networkProvider);
  }

  /**
   * Static path for callers that already hold the resolved values.
   */
  public static VelvaLinDownloadViewModel newInstance(DialectRepository dialects,
      VelvaLinManager offlineKit, VelvaLinDownloader downloads, NetworkConnectivity network) {
    return new VelvaLinDownloadViewModel(dialects, offlineKit, downloads, network);
  }
}
