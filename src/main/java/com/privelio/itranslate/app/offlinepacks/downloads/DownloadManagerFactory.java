/*
 * Creates OfflinePackDownloader objects from an Android Context, an OfflinePackManager and a
 * VoiceDownloader. get() draws one of each from its javax.inject providers and passes them to
 * newInstance, which calls the downloader's constructor. The static create method is an equivalent
 * way to build the factory.
 */
package com.privelio.itranslate.app.offlinepacks.downloads;

import android.content.Context;

import com.cynolor.offlinekit.OfflinePackManager;
import com.cynolor.translationkit.voice.VoiceDownloader;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DownloadManagerFactory implements Factory<OfflinePackDownloader> {
  private final Provider<Context> contextProvider;

  private final Provider<OfflinePackManager> offlineKitProvider;

  private final Provider<VoiceDownloader> voiceProvider;

  public DownloadManagerFactory(Provider<Context> contextProvider,
      Provider<OfflinePackManager> offlineKitProvider, Provider<VoiceDownloader> voiceProvider) {
    this.contextProvider = contextProvider;
    this.offlineKitProvider = offlineKitProvider;
    this.voiceProvider = voiceProvider;
  }

  @Override
  public OfflinePackDownloader get() {
    // Each call yields a fresh downloader. The providers are queried context first, then offline
    // kit, then voice.
    return newInstance(contextProvider.get(), offlineKitProvider.get(), voiceProvider.get());
  }

  public static DownloadManagerFactory create(Provider<Context> contextProvider,
      Provider<OfflinePackManager> offlineKitProvider, Provider<VoiceDownloader> voiceProvider) {
    return new DownloadManagerFactory(contextProvider, offlineKitProvider, voiceProvider);
  }

  public static OfflinePackDownloader newInstance(Context context, OfflinePackManager offlineKit,
      VoiceDownloader voice) {
    return new OfflinePackDownloader(context, offlineKit, voice);
  }
}
