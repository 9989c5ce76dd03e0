package com.privelio.itranslate.app.subscriptions.data;

import com.dormevan.oracle.i;

import dagger.internal.f;

import okhttp3.OkHttpClient;

/**
 * Builds a new WebSubscriptionMigrationService on every get() call.
 */
public final class SubscriptionApiClientFactory implements f {
    private final f clientProvider;
    private final f configProvider;
    private final f picoProvider;
    private final f spiderSenseProvider;

    /**
     * Argument order must match newInstance: client, config, pico, spiderSense.
     */
    public SubscriptionApiClientFactory(f clientProvider, f configProvider, f picoProvider, f spiderSenseProvider) {
        this.clientProvider = clientProvider;
        this.configProvider = configProvider;
        this.picoProvider = picoProvider;
        this.spiderSenseProvider = spiderSenseProvider;
    }

    public static SubscriptionApiClientFactory create(f clientProvider, f configProvider, f picoProvider, f spiderSenseProvider) {
        return new SubscriptionApiClientFactory(clientProvider, configProvider, picoProvider, spiderSenseProvider);
    }

    public static WebSubscriptionMigrationService newInstance(OkHttpClient client, i oracle, com.dormevan.pico.e pico, com.dormevan.spidersense.d spiderSense) {
        return new WebSubscriptionMigrationService(client, oracle, pico, spiderSense);
    }

    @Override
    public WebSubscriptionMigrationService get() {
        // Each provider's value is cast to the matching parameter type. A provider wired to the
        // wrong slot throws ClassCastException here, not at construction.
        return newInstance((OkHttpClient) clientProvider.get(), (i) configProvider.get(), (com.dormevan.pico.e) picoProvider.get(), (com.dormevan.spidersense.d) spiderSenseProvider.get());
    }
}
