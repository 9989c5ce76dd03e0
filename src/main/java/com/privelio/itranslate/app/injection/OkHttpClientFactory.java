/*
 * Produces a k.a0 for injection. It passes a base k.a0, an ApiClientDelegate and AppIdentifiers to
 * AppModule's companion createHttpClient and throws a NullPointerException if that returns null.
 * get() reads all three providers on each call, so the result is built from whatever they return
 * at that moment.
 */
package com.privelio.itranslate.app.injection;

import com.cynolor.foundationkit.http.ApiClientDelegate;
import com.cynolor.foundationkit.AppIdentifiers;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OkHttpClientFactory implements Factory<k.a0> {
  // This provider supplies the input k.a0. The value get() returns is whatever createHttpClient
  // gives back for it.
  private final Provider<k.a0> httpClientProvider;

  private final Provider<ApiClientDelegate> apiClientDelegateProvider;

  private final Provider<AppIdentifiers> appIdentifiersProvider;

  public OkHttpClientFactory(Provider<k.a0> httpClientProvider,
      Provider<ApiClientDelegate> apiClientDelegateProvider,
      Provider<AppIdentifiers> appIdentifiersProvider) {
    this.httpClientProvider = httpClientProvider;
    this.apiClientDelegateProvider = apiClientDelegateProvider;
    this.appIdentifiersProvider = appIdentifiersProvider;
  }

  @Override
  public k.a0 get() {
    return provideHttpClient(httpClientProvider.get(), apiClientDelegateProvider.get(), appIdentifiersProvider.get());
  }

  public static OkHttpClientFactory create(Provider<k.a0> httpClientProvider,
      Provider<ApiClientDelegate> apiClientDelegateProvider,
      Provider<AppIdentifiers> appIdentifiersProvider) {
    return new OkHttpClientFactory(httpClientProvider, apiClientDelegateProvider, appIdentifiersProvider);
  }

  // This static method is named differently from the companion's createHttpClient but takes the
  // same three arguments in the same order, so it can be called directly.
  public static k.a0 provideHttpClient(k.a0 httpClient, ApiClientDelegate apiClientDelegate,
      AppIdentifiers appIdentifiers) {
    return Preconditions.checkNotNull(AppModule.Companion.createHttpClient(httpClient, apiClientDelegate, appIdentifiers), "Cannot return null from a non-@Nullable @Provides method");
  }
}
