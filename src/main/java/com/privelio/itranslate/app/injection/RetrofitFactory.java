/*
 * Supplies the Retrofit used by the service factories. get() resolves an OkHttp client, a retry
 * call adapter factory and a JSON converter factory from its providers and passes them to
 * AppModule.Companion.provideRetrofit, which builds a Retrofit on the fixed backend host. Each
 * get() builds anew, so one shared instance relies on the component caching the Singleton binding.
 */
package com.privelio.itranslate.app.injection;

import com.cynolor.foundationkit.http.RetryCallAdapterFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<RetryCallAdapterFactory> retryCallAdapterFactoryProvider;

  private final Provider<Converter.Factory> jsonConverterFactoryProvider;

  public RetrofitFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<RetryCallAdapterFactory> retryCallAdapterFactoryProvider,
      Provider<Converter.Factory> jsonConverterFactoryProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.retryCallAdapterFactoryProvider = retryCallAdapterFactoryProvider;
    this.jsonConverterFactoryProvider = jsonConverterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // The module method's client parameter carries the RetrofitOkHttpClient qualifier, so this
    // provider is expected to give that client, whose HeaderInterceptor adds the identity and
    // token headers.
    return provideRetrofit(okHttpClientProvider.get(), retryCallAdapterFactoryProvider.get(), jsonConverterFactoryProvider.get());
  }

  public static RetrofitFactory create(Provider<OkHttpClient> okHttpClientProvider,
      Provider<RetryCallAdapterFactory> retryCallAdapterFactoryProvider,
      Provider<Converter.Factory> jsonConverterFactoryProvider) {
    return new RetrofitFactory(okHttpClientProvider, retryCallAdapterFactoryProvider, jsonConverterFactoryProvider);
  }

  public static Retrofit provideRetrofit(OkHttpClient okHttpClient,
      RetryCallAdapterFactory retryCallAdapterFactory, Converter.Factory jsonConverterFactory) {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideRetrofit(okHttpClient, retryCallAdapterFactory, jsonConverterFactory));
  }
}
