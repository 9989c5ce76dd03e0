/*
 * Builds a LensApiService from a base URL, an OkHttpClient, an AppInfoProvider and a
 * CoroutineScope. All four are stored as raw providers and resolved only in get(), which makes a
 * new service on each call.
 */
package com.privelio.itranslate.app.lens.api;

import com.cynolor.foundationkit.AppInfoProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;

public final class LensApiServiceFactory implements Factory {
  /**
   * Raw types mean the casts in get() are the only type check; a provider of the wrong type fails
   * there with ClassCastException.
   */
  private final Provider baseUrlProvider;

  private final Provider clientProvider;

  private final Provider foundationProvider;

  private final Provider scopeProvider;

  public LensApiServiceFactory(Provider baseUrlProvider, Provider clientProvider,
      Provider foundationProvider, Provider scopeProvider) {
    this.baseUrlProvider = baseUrlProvider;
    this.clientProvider = clientProvider;
    this.foundationProvider = foundationProvider;
    this.scopeProvider = scopeProvider;
  }

  public static LensApiServiceFactory create(Provider baseUrlProvider,
      Provider clientProvider, Provider foundationProvider, Provider scopeProvider) {
    return new LensApiServiceFactory(baseUrlProvider, clientProvider, foundationProvider, scopeProvider);
  }

  public static LensApiService newInstance(String baseUrl, OkHttpClient client,
      AppInfoProvider foundation, CoroutineScope scope) {
    return new LensApiService(baseUrl, client, foundation, scope);
  }

  @Override
  public LensApiService get() {
    // Providers are read in constructor order, base URL first.
    return newInstance((String) baseUrlProvider.get(), (OkHttpClient) clientProvider.get(), (AppInfoProvider) foundationProvider.get(), (CoroutineScope) scopeProvider.get());
  }
}
