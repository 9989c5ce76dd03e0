/*
 * Supplies AccountSetupApi instances: get() pulls an OkHttp client, a retry call adapter factory
 * and a JSON converter factory from its three providers and hands them, in that order, to
 * AppModule.Companion.provideAccountSetupApi. That module method builds its own Retrofit over the
 * given client instead of using the shared one. Nothing is cached here, so each get() yields a new
 * Retrofit and a new service proxy.
 */
package com.privelio.itranslate.app.injection;

import com.cynolor.foundationkit.http.RetryCallAdapterFactory;
import com.cynolor.subscriptionkit.user.api.AccountSetupApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Converter;

public final class AccountSetupApiFactory implements Factory<AccountSetupApi> {
  private final Provider<OkHttpClient> baseOkHttpClientProvider;

  private final Provider<RetryCallAdapterFactory> retryCallAdapterFactoryProvider;

  private final Provider<Converter.Factory> jsonConverterFactoryProvider;

  public AccountSetupApiFactory(Provider<OkHttpClient> baseOkHttpClientProvider,
      Provider<RetryCallAdapterFactory> retryCallAdapterFactoryProvider,
      Provider<Converter.Factory> jsonConverterFactoryProvider) {
    this.baseOkHttpClientProvider = baseOkHttpClientProvider;
    this.retryCallAdapterFactoryProvider = retryCallAdapterFactoryProvider;
    this.jsonConverterFactoryProvider = jsonConverterFactoryProvider;
  }

  @Override
  public AccountSetupApi get() {
    // The three provider calls run left to right before the module method; if one of them throws,
    // no Retrofit is built.
    return provideAccountSetupApi(baseOkHttpClientProvider.get(), retryCallAdapterFactoryProvider.get(), jsonConverterFactoryProvider.get());
  }

  public static AccountSetupApiFactory create(Provider<OkHttpClient> baseOkHttpClientProvider,
      Provider<RetryCallAdapterFactory> retryCallAdapterFactoryProvider,
      Provider<Converter.Factory> jsonConverterFactoryProvider) {
    return new AccountSetupApiFactory(baseOkHttpClientProvider, retryCallAdapterFactoryProvider, jsonConverterFactoryProvider);
  }

  public static AccountSetupApi provideAccountSetupApi(OkHttpClient baseOkHttpClient,
      RetryCallAdapterFactory retryCallAdapterFactory, Converter.Factory jsonConverterFactory) {
    // A null from the module method raises NullPointerException here rather than being injected.
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideAccountSetupApi(baseOkHttpClient, retryCallAdapterFactory, jsonConverterFactory));
  }
}
