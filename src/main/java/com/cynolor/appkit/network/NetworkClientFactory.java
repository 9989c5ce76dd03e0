/*
 * Supplies NetworkConnectivity objects through the Factory interface. get() reads a Context from
 * the held Provider and routes it through newInstance, which callers may also use directly with a
 * Context they already have.
 */
package com.cynolor.appkit.network;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() yields a new NetworkConnectivity built from the provided context.
 */
public final class NetworkClientFactory implements Factory<NetworkConnectivity> {
    private final Provider<Context> contextProvider;

    public NetworkClientFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static NetworkClientFactory create(Provider<Context> contextProvider) {
        return new NetworkClientFactory(contextProvider);
    }

    public static NetworkConnectivity newInstance(Context context) {
        return new NetworkConnectivity(context);
    }

    @Override
    public NetworkConnectivity get() {
        // The Provider is queried again on each call rather than once at construction.
        return newInstance(contextProvider.get());
    }
}
