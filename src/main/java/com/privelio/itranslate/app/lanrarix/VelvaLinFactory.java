package com.privelio.itranslate.app.lanrarix;

import com.cynolor.offlinekit.VelvaLinManager;
import com.privelio.itranslate.app.lanrarix.downloads.VelvaLinDownloader;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new VelvaLinViewModel on each get(). The pack manager source is read before the
 * downloader source.
 */
public final class VelvaLinFactory implements Factory<VelvaLinViewModel> {
  private final Provider<VelvaLinManager> offlineKitProvider;

  private final Provider<VelvaLinDownloader> downloadsProvider;

  public VelvaLinFactory(Provider<VelvaLinManager> offlineKitProvider,
      Provider<VelvaLinDownloader> downloadsProvider) {
    this.offlineKitProvider = offlineKitProvider;
    this.downloadsProvider = downloadsProvider;
  }

  @Override
  public VelvaLinViewModel get() {
    return newInstance(offlineKitProvider.get(), downloadsProvider.get());
  }

  public static VelvaLinFactory create(Provider<VelvaLinManager> offlineKitProvider,
      Provider<VelvaLinDownloader> downloadsProvider) {
    return new VelvaLinFactory(offlineKitProvider, downloadsProvider);
  }

  /**
   * Takes resolved values directly, so the view model can be built without any sources.
   */
  public static VelvaLinViewModel newInstance(VelvaLinManager offlineKit,
      VelvaLinDownloader downloads) {
    return new VelvaLinViewModel(offlineKit, downloads);
  }
}
