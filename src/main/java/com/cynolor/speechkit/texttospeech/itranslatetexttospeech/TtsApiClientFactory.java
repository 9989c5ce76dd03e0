package com.cynolor.speechkit.texttospeech.itranslatetexttospeech;

import com.cynolor.foundationkit.AppInfoProvider;

import dagger.internal.f;

import kotlinx.coroutines.M;

import okhttp3.OkHttpClient;

/**
 * Builds a TtsApiClient from four providers, and each get() creates a new client.
 */
public final class TtsApiClientFactory implements f {
  private final f speakPathProvider;

  private final f okHttpClientProvider;

  private final f appInfoProvider;

  private final f coroutineScopeProvider;

  public TtsApiClientFactory(f speakPathProvider,
      f okHttpClientProvider, f appInfoProvider,
      f coroutineScopeProvider) {
    this.speakPathProvider = speakPathProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.appInfoProvider = appInfoProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public TtsApiClient get() {
    // Provider results are cast by slot, so a provider passed in the wrong slot fails here with
    // ClassCastException.
    return newInstance((String) speakPathProvider.get(), (OkHttpClient) okHttpClientProvider.get(), (AppInfoProvider) appInfoProvider.get(), (M) coroutineScopeProvider.get());
  }

  public static TtsApiClientFactory create(f speakPathProvider,
      f okHttpClientProvider, f appInfoProvider,
      f coroutineScopeProvider) {
    return new TtsApiClientFactory(speakPathProvider, okHttpClientProvider, appInfoProvider, coroutineScopeProvider);
  }

  /**
   * Static path that builds a client from ready values, without providers.
   */
  public static TtsApiClient newInstance(String speakPath, OkHttpClient okHttpClient,
      AppInfoProvider appInfoProvider, M coroutineScope) {
    return new TtsApiClient(speakPath, okHttpClient, appInfoProvider, coroutineScope);
  }
}
