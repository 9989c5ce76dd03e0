/*
 * Builds an OkHttpClient on each get() by fetching a Context and a NetworkingConfig from its two
 * held sources. Both are handed to NetworkModule.INSTANCE.createOkHttpClient, and the static
 * method serves callers that already hold both values.
 */
package com.cynolor.appkit.di;

import android.content.Context;

import com.dormevan.networking.NetworkingConfig;

import dagger.internal.f;

import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements f {
    private final f contextProvider;
    private final f networkConfigProvider;

    public OkHttpClientFactory(f contextProvider, f networkConfigProvider) {
        this.contextProvider = contextProvider;
        this.networkConfigProvider = networkConfigProvider;
    }

    public static OkHttpClientFactory create(f contextProvider, f networkConfigProvider) {
        return new OkHttpClientFactory(contextProvider, networkConfigProvider);
    }

    public static OkHttpClient provideOkHttpClient(Context appContext, NetworkingConfig networkConfig) {
        return (OkHttpClient) dagger.internal.e.e(NetworkModule
                .INSTANCE.createOkHttpClient(appContext, networkConfig));
    }

    @Override
    public OkHttpClient get() {
        // Both sources are read on every call, context first and then config, and each result is
        // cast, so a wrong type fails with ClassCastException.
        return provideOkHttpClient((Context) contextProvider.get(), (NetworkingConfig) networkConfigProvider.get());
    }
}
