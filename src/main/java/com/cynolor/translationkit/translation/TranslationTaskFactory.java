package com.cynolor.translationkit.translation;

import com.cynolor.foundationkit.AppInfoProvider;

import dagger.internal.f;

import kotlinx.coroutines.M;

import okhttp3.OkHttpClient;

/**
 * Builds a new RatingApiClient on every get(). The url source is the only String input, and it
 * goes in the second slot.
 */
public final class TranslationTaskFactory implements f<RatingApiClient> {
  private final f<OkHttpClient> clientProvider;

  private final f<String> urlProvider;

  private final f<AppInfoProvider> foundationProvider;

  private final f<M> dispatcherProvider;

  public TranslationTaskFactory(f<OkHttpClient> clientProvider, f<String> urlProvider,
      f<AppInfoProvider> foundationProvider, f<M> dispatcherProvider) {
    this.clientProvider = clientProvider;
    this.urlProvider = urlProvider;
    this.foundationProvider = foundationProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public RatingApiClient get() {
    return newInstance(clientProvider.get(), urlProvider.get(), foundationProvider.get(), dispatcherProvider.get());
  }

  public static TranslationTaskFactory create(f<OkHttpClient> clientProvider,
      f<String> urlProvider, f<AppInfoProvider> foundationProvider,
      f<M> dispatcherProvider) {
    return new TranslationTaskFactory(clientProvider, urlProvider, foundationProvider, dispatcherProvider);
  }

  /**
   * Parameter order mirrors the RatingApiClient constructor, and get() relies on that order.
   */
  public static RatingApiClient newInstance(OkHttpClient client, String url,
      AppInfoProvider foundationProvider, M dispatcher) {
    return new RatingApiClient(client, url, foundationProvider, dispatcher);
  }
}
