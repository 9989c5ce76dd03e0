/*
 * Builds OfflinePackViewModel instances for Dagger. Each get() pulls the current
 * OfflinePackManager and OfflinePackDownloader from their providers and passes them to
 * newInstance, so every call yields a new view model. The static create and newInstance let
 * callers build the factory or the view model without calling the constructors themselves.
 */
package com.privelio.itranslate.app.offlinepacks;

import com.cynolor.offlinekit.OfflinePackManager;
import com.privelio.itranslate.app.offlinepacks.downloads.OfflinePackDownloader;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class OfflinePackFactory implements Factory<OfflinePackViewModel> {
  private final Provider<OfflinePackManager> offlineKitProvider;

  private final Provider<OfflinePackDownloader> downloadsProvider;

  public OfflinePackFactory(Provider<OfflinePackManager> offlineKitProvider,
      Provider<OfflinePackDownloader> downloadsProvider) {
    this.offlineKitProvider = offlineKitProvider;
    this.downloadsProvider = downloadsProvider;
  }

  @Override
  public OfflinePackViewModel get() {
    return newInstance(offlineKitProvider.get(), downloadsProvider.get());
  }

  public static OfflinePackFactory create(Provider<OfflinePackManager> offlineKitProvider,
      Provider<OfflinePackDownloader> downloadsProvider) {
    return new OfflinePackFactory(offlineKitProvider, downloadsProvider);
  }

  public static OfflinePackViewModel newInstance(OfflinePackManager offlineKit,
      OfflinePackDownloader downloads) {
    return new OfflinePackViewModel(offlineKit, downloads);
  }
}
