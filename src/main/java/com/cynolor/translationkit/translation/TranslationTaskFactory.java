/*
 * Builds RatingApiClient objects from an OkHttpClient, a URL string, app info and a coroutine
 * scope. get resolves the four providers and delegates to newInstance, which calls the
 * RatingApiClient constructor in the same argument order.
 */
package com.cynolor.translationkit.translation;

import com.cynolor.foundationkit.AppInfoProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;

public final class TranslationTaskFactory implements Factory<RatingApiClient> {
  private final Provider<OkHttpClient> clientProvider;

  /**
   * Provides the URL string given to RatingApiClient as its second argument.
   */
  private final Provider<String> urlProvider;

  private final Provider<AppInfoProvider> foundationProvider;

  private final Provider<CoroutineScope> dispatcherProvider;

  public TranslationTaskFactory(Provider<OkHttpClient> clientProvider, Provider<String> urlProvider,
      Provider<AppInfoProvider> foundationProvider, Provider<CoroutineScope> dispatcherProvider) {
    this.clientProvider = clientProvider;
    this.urlProvider = urlProvider;
    this.foundationProvider = foundationProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public RatingApiClient get() {
    // Providers are read on each call, so each get yields a new client object.
    return newInstance(clientProvider.get(), urlProvider.get(), foundationProvider.get(), dispatcherProvider.get());
  }

  public static TranslationTaskFactory create(Provider<OkHttpClient> clientProvider,
      Provider<String> urlProvider, Provider<AppInfoProvider> foundationProvider,
      Provider<CoroutineScope> dispatcherProvider) {
    return new TranslationTaskFactory(clientProvider, urlProvider, foundationProvider, dispatcherProvider);
  }

  /**
   * Direct construction without providers, for callers already holding the values.
   */
  public static RatingApiClient newInstance(OkHttpClient client, String url,
      AppInfoProvider foundationProvider, CoroutineScope dispatcher) {
    return new RatingApiClient(client, url, foundationProvider, dispatcher);
  }
}
