/*
 * Supplies CouponApiClient instances for dependency injection. Each client is constructed with an
 * Android Context, an OkHttpClient, a host URL string, AppIdentifiers and a CoroutineScope. The
 * constructor and create only keep the providers, and get() resolves all five every time it is
 * called.
 */
package com.cynolor.subscriptionkit.coupon;

import android.content.Context;

import com.cynolor.foundationkit.AppIdentifiers;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;

/**
 * Builds CouponApiClient from five providers, stored as given. Nothing here checks them for null,
 * so a null provider only fails when get() runs.
 */
public final class CouponApiClient_Factory implements Factory<CouponApiClient> {
  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * The host URL is a plain String, and this factory passes whatever the provider returns, empty
   * or not, straight to the client.
   */
  private final Provider<String> hostUrlProvider;

  private final Provider<AppIdentifiers> appIdentifiersProvider;

  /**
   * The scope is resolved on each get() call like the other inputs, so whether clients share one
   * scope depends on how this provider is bound, not on this factory.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  public CouponApiClient_Factory(Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<String> hostUrlProvider,
      Provider<AppIdentifiers> appIdentifiersProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.hostUrlProvider = hostUrlProvider;
    this.appIdentifiersProvider = appIdentifiersProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public CouponApiClient get() {
    // Providers are queried left to right in this order, which must match the order of the
    // CouponApiClient constructor's parameters.
    return new CouponApiClient(contextProvider.get(), okHttpClientProvider.get(), hostUrlProvider.get(), appIdentifiersProvider.get(), coroutineScopeProvider.get());
  }

  public static CouponApiClient_Factory create(Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<String> hostUrlProvider,
      Provider<AppIdentifiers> appIdentifiersProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new CouponApiClient_Factory(contextProvider, okHttpClientProvider, hostUrlProvider, appIdentifiersProvider, coroutineScopeProvider);
  }
}
