/*
 * Dagger factory that assembles a TtsApiClient from four injected parts: a speak path string, an
 * OkHttpClient, an AppInfoProvider and a CoroutineScope. Each get() pulls all four from their
 * providers and builds a new client.
 */
package com.cynolor.speechkit.texttospeech.itranslatetexttospeech;

import com.cynolor.foundationkit.AppInfoProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;

public final class TtsApiClientFactory implements Factory<TtsApiClient> {
  private final Provider speakPathProvider;

  private final Provider okHttpClientProvider;

  private final Provider appInfoProvider;

  private final Provider coroutineScopeProvider;

  public TtsApiClientFactory(Provider speakPathProvider,
      Provider okHttpClientProvider, Provider appInfoProvider,
      Provider coroutineScopeProvider) {
    this.speakPathProvider = speakPathProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.appInfoProvider = appInfoProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public TtsApiClient get() {
    // Arguments are fetched left to right in constructor order. The raw providers are cast here,
    // so a mismatched binding fails with ClassCastException at this call and not at construction.
    return newInstance((String) speakPathProvider.get(), (OkHttpClient) okHttpClientProvider.get(), (AppInfoProvider) appInfoProvider.get(), (CoroutineScope) coroutineScopeProvider.get());
  }

  public static TtsApiClientFactory create(Provider speakPathProvider,
      Provider okHttpClientProvider, Provider appInfoProvider,
      Provider coroutineScopeProvider) {
    return new TtsApiClientFactory(speakPathProvider, okHttpClientProvider, appInfoProvider, coroutineScopeProvider);
  }

  /**
   * Parameter order follows the TtsApiClient constructor, with speakPath first as a plain String.
   */
  public static TtsApiClient newInstance(String speakPath, OkHttpClient okHttpClient,
      AppInfoProvider appInfoProvider, CoroutineScope coroutineScope) {
    return new TtsApiClient(speakPath, okHttpClient, appInfoProvider, coroutineScope);
  }
}
