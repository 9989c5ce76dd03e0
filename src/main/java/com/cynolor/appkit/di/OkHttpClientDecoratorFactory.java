/*
 * Takes a client from clientProvider on each get() and passes it to
 * NetworkModule.INSTANCE.addLoggingInterceptor. The result then goes through dagger.internal.e.e
 * and is cast back to OkHttpClient.
 */
package com.cynolor.appkit.di;

import dagger.internal.f;

import okhttp3.OkHttpClient;

public final class OkHttpClientDecoratorFactory implements f {
    private final f clientProvider;

    public OkHttpClientDecoratorFactory(f clientProvider) {
        this.clientProvider = clientProvider;
    }

    public static OkHttpClientDecoratorFactory create(f clientProvider) {
        return new OkHttpClientDecoratorFactory(clientProvider);
    }

    public static OkHttpClient addLoggingInterceptor(OkHttpClient client) {
        return (OkHttpClient) dagger.internal.e.e(NetworkModule
                .INSTANCE.addLoggingInterceptor(client));
    }

    @Override
    public OkHttpClient get() {
        // The cast throws ClassCastException if clientProvider yields something other than an
        // OkHttpClient.
        return addLoggingInterceptor((OkHttpClient) clientProvider.get());
    }
}
