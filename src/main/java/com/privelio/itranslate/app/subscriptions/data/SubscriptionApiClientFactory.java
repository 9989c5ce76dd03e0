/*
 * Builds WebSubscriptionMigrationService objects for Dagger from four providers: an OkHttp client,
 * an OracleRequestExecutor, a PicoConfigHolder and a FlagSetter. The constructor and create only
 * store the providers. Nothing is resolved until get runs, and each get call asks all four
 * providers again and hands the results to newInstance, which calls the service constructor.
 */
package com.privelio.itranslate.app.subscriptions.data;

import com.dormevan.oracle.OracleRequestExecutor;
import com.dormevan.pico.PicoConfigHolder;
import com.dormevan.spidersense.FlagSetter;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class SubscriptionApiClientFactory implements Factory<WebSubscriptionMigrationService> {
    private final Provider<OkHttpClient> clientProvider;
    private final Provider<OracleRequestExecutor> configProvider;
    private final Provider<PicoConfigHolder> picoProvider;
    private final Provider<FlagSetter> spiderSenseProvider;

    public SubscriptionApiClientFactory(Provider<OkHttpClient> clientProvider, Provider<OracleRequestExecutor> configProvider, Provider<PicoConfigHolder> picoProvider, Provider<FlagSetter> spiderSenseProvider) {
        this.clientProvider = clientProvider;
        this.configProvider = configProvider;
        this.picoProvider = picoProvider;
        this.spiderSenseProvider = spiderSenseProvider;
    }

    public static SubscriptionApiClientFactory create(Provider<OkHttpClient> clientProvider, Provider<OracleRequestExecutor> configProvider, Provider<PicoConfigHolder> picoProvider, Provider<FlagSetter> spiderSenseProvider) {
        return new SubscriptionApiClientFactory(clientProvider, configProvider, picoProvider, spiderSenseProvider);
    }

    /**
     * Builds the service from values that are already resolved. The arguments go to the
     * constructor in the same order as the provider fields, so that order must match the service's
     * constructor.
     */
    public static WebSubscriptionMigrationService newInstance(OkHttpClient client, OracleRequestExecutor oracle, PicoConfigHolder pico, FlagSetter spiderSense) {
        return new WebSubscriptionMigrationService(client, oracle, pico, spiderSense);
    }

    @Override
    public WebSubscriptionMigrationService get() {
        // The providers are read left to right, client first. Whether each call yields a fresh or
        // a shared object depends on how each provider is bound.
        return newInstance(clientProvider.get(), configProvider.get(), picoProvider.get(), spiderSenseProvider.get());
    }
}
