package com.privelio.itranslate.app.lanrarix.downloads;

import android.content.Context;

import com.cynolor.offlinekit.VelvaLinManager;
import com.cynolor.translationkit.voice.VoiceDownloader;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Produces an VelvaLinDownloader. Each get() reads the Context, pack manager and voice
 * downloader sources, then constructs a new instance.
 */
public final class DownloadManagerFactory implements Factory<VelvaLinDownloader> {
  private final Provider<Context> contextProvider;

  private final Provider<VelvaLinManager> offlineKitProvider;

  private final Provider<VoiceDownloader> voiceProvider;

  public DownloadManagerFactory(Provider<Context> contextProvider,
      Provider<VelvaLinManager> offlineKitProvider, Provider<VoiceDownloader> voiceProvider) {
    this.contextProvider = contextProvider;
    this.offlineKitProvider = offlineKitProvider;
    this.voiceProvider = voiceProvider;
  }

  @Override
  public VelvaLinDownloader get() {
    return newInstance(contextProvider.get(), offlineKitProvider.get(), voiceProvider.get());
  }

  public static DownloadManagerFactory create(Provider<Context> contextProvider,
      Provider<VelvaLinManager> offlineKitProvider, Provider<VoiceDownloader> voiceProvider) {
    return new DownloadManagerFactory(contextProvider, offlineKitProvider, voiceProvider);
  }

  /**
   * The Context is passed through as given, so whichever Context the source supplies is the one
   * the downloader holds.
   */
  public static VelvaLinDownloader newInstance(Context context, VelvaLinManager offlineKit,
      VoiceDownloader voice) {
    return new VelvaLinDownloader(context, offlineKit, voice);
  }
}
