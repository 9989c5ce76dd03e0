/*
 * Produces an OkHttpClient by passing a Context from its provider to
 * NetworkModule.provideHttpClient on each get(). Nothing is cached, so each call yields whatever
 * that method returns.
 */
package com.cynolor.appkit.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideHttpClientFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    // checkNotNull turns a null client into a NullPointerException with this message.
    return Preconditions.checkNotNull(NetworkModule.provideHttpClient(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkModule_ProvideHttpClientFactory create(Provider<Context> contextProvider) {
    return new NetworkModule_ProvideHttpClientFactory(contextProvider);
  }
}
