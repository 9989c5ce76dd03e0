/*
 * Builds a TtsApiClient from three injected providers: an OkHttpClient, an AccessTokenStore and
 * AppIdentifiers. The constructor and the static create method only store the providers, so no
 * dependency is resolved until get() runs. Each get() call then resolves all three again and
 * constructs a new client.
 */
package com.cynolor.speechkit.texttospeech;

import com.cynolor.foundationkit.AppIdentifiers;
import com.cynolor.foundationkit.http.AccessTokenStore;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class TtsApiClient_Factory implements Factory<TtsApiClient> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<AccessTokenStore> accessTokenStoreProvider;

  private final Provider<AppIdentifiers> appIdentifiersProvider;

  public TtsApiClient_Factory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<AccessTokenStore> accessTokenStoreProvider,
      Provider<AppIdentifiers> appIdentifiersProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.accessTokenStoreProvider = accessTokenStoreProvider;
    this.appIdentifiersProvider = appIdentifiersProvider;
  }

  @Override
  public TtsApiClient get() {
    // Java evaluates arguments left to right, so the OkHttpClient provider is queried first. If
    // any provider throws, the later ones are not called and no client is built.
    return new TtsApiClient(okHttpClientProvider.get(), accessTokenStoreProvider.get(), appIdentifiersProvider.get());
  }

  /**
   * This is a static alternative to the constructor, with the same argument order; it adds no
   * checks or caching.
   */
  public static TtsApiClient_Factory create(Provider<OkHttpClient> okHttpClientProvider,
      Provider<AccessTokenStore> accessTokenStoreProvider,
      Provider<AppIdentifiers> appIdentifiersProvider) {
    return new TtsApiClient_Factory(okHttpClientProvider, accessTokenStoreProvider, appIdentifiersProvider);
  }
}
