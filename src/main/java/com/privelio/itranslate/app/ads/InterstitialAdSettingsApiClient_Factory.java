/*
 * Dagger factory that builds a new InterstitialAdSettingsApiClient on every get(). The HTTP
 * client, host URL, app identifiers and coroutine scope are all resolved from their providers at
 * that moment, so nothing is cached here. Any caching would depend on the providers supplied.
 */
package com.privelio.itranslate.app.ads;

import com.cynolor.foundationkit.AppInfoProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;

public final class InterstitialAdSettingsApiClient_Factory implements Factory<InterstitialAdSettingsApiClient> {
    /**
     * The providers are stored unresolved, so building the factory touches none of the
     * dependencies.
     */
    private final Provider<OkHttpClient> httpClientProvider;
    private final Provider<String> hostUrlProvider;
    private final Provider<AppInfoProvider> appIdentifiersProvider;
    private final Provider<CoroutineScope> coroutineScopeProvider;

    public InterstitialAdSettingsApiClient_Factory(
        Provider<OkHttpClient> httpClientProvider,
        Provider<String> hostUrlProvider,
        Provider<AppInfoProvider> appIdentifiersProvider,
        Provider<CoroutineScope> coroutineScopeProvider
    ) {
        this.httpClientProvider = httpClientProvider;
        this.hostUrlProvider = hostUrlProvider;
        this.appIdentifiersProvider = appIdentifiersProvider;
        this.coroutineScopeProvider = coroutineScopeProvider;
    }

    @Override
    public InterstitialAdSettingsApiClient get() {
        // Each call invokes get() on all four providers in constructor order and returns a fresh
        // client.
        return new InterstitialAdSettingsApiClient(
            httpClientProvider.get(),
            hostUrlProvider.get(),
            appIdentifiersProvider.get(),
            coroutineScopeProvider.get()
        );
    }

    /**
     * Only wraps the providers and does not resolve any of them, so creating the factory stays
     * cheap even if a dependency is expensive to build.
     */
    public static InterstitialAdSettingsApiClient_Factory create(
        Provider<OkHttpClient> httpClientProvider,
        Provider<String> hostUrlProvider,
        Provider<AppInfoProvider> appIdentifiersProvider,
        Provider<CoroutineScope> coroutineScopeProvider
    ) {
        return new InterstitialAdSettingsApiClient_Factory(
            httpClientProvider,
            hostUrlProvider,
            appIdentifiersProvider,
            coroutineScopeProvider
        );
    }

    /**
     * Builds from values that are already resolved and skips the providers. Arguments follow the
     * constructor order: HTTP client, server address, app identifiers, coroutine scope.
     */
    public static InterstitialAdSettingsApiClient newInterstitialAdSettingsApiClient(OkHttpClient httpClient, String hostUrl, AppInfoProvider appIdentifiers, CoroutineScope coroutineScope) {
        return new InterstitialAdSettingsApiClient(httpClient,
            hostUrl, appIdentifiers, coroutineScope);
    }
}
