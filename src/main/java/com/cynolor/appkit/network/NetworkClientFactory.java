package com.cynolor.appkit.network;

import android.content.Context;

import dagger.internal.f;

/**
 * Each get() yields a new NetValueNetworkConnectivity built from the provided context.
 */
public final class NetworkClientFactory implements f {
    private final f contextProvider;

    public NetworkClientFactory(f contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static NetworkClientFactory create(f contextProvider) {
        return new NetworkClientFactory(contextProvider);
    }

    public static NetValueNetworkConnectivity newInstance(Context context) {
        return new NetValueNetworkConnectivity(context);
    }

    @Override
    public NetValueNetworkConnectivity get() {
        return newInstance((Context) contextProvider.get());
    }
}
