package com.privelio.itranslate.app.lens.api;

import com.cynolor.foundationkit.AppInfoProvider;

import dagger.internal.f;

import kotlinx.coroutines.M;

import okhttp3.OkHttpClient;

public final class LensApiServiceFactory implements f {
  private final f baseUrlProvider;

  private final f clientProvider;

  private final f foundationProvider;

  private final f scopeProvider;

  public LensApiServiceFactory(f baseUrlProvider, f clientProvider,
      f foundationProvider, f scopeProvider) {
    this.baseUrlProvider = baseUrlProvider;
    this.clientProvider = clientProvider;
    this.foundationProvider = foundationProvider;
    this.scopeProvider = scopeProvider;
  }

  public static LensApiServiceFactory create(f baseUrlProvider,
      f clientProvider, f foundationProvider, f scopeProvider) {
    return new LensApiServiceFactory(baseUrlProvider, clientProvider, foundationProvider, scopeProvider);
  }

  public static LensApiService newInstance(String baseUrl, OkHttpClient client,
      AppInfoProvider foundation, M scope) {
    return new LensApiService(baseUrl, client, foundation, scope);
  }

  @Override
  public LensApiService get() {
    // Each get() builds a new LensApiService. Arguments are resolved left to right: base URL,
    // client, app info, then scope. Each comes from its own provider, so they are looked up
    // independently every time.
    return newInstance((String) baseUrlProvider.get(), (OkHttpClient) clientProvider.get(), (AppInfoProvider) foundationProvider.get(), (M) scopeProvider.get());
  }
}
