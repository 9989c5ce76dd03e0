package com.privelio.itranslate.app.ads;

import com.cynolor.foundationkit.http.a_2;

import dagger.a.c_2;

import javax.inject.Provider;

import okhttp3.x;

/**
 * Factory that builds a new client on every get(). Each dependency is fetched from its provider at
 * that moment, not when the factory is created.
 */
public final class InterstitialAdSettingsApiClient_Factory implements c_2<InterstitialAdSettingsApiClient> {
    private final Provider<x> httpClientProvider;
    private final Provider<a_2> accessTokenStoreProvider;
    private final Provider<com.cynolor.foundationkit.a_2> appIdentifiersProvider;
    private final Provider<com.cynolor.foundationkit.c_2> deviceInfoProvider;

    public InterstitialAdSettingsApiClient_Factory(
        Provider<x> httpClientProvider,
        Provider<a_2> accessTokenStoreProvider,
        Provider<com.cynolor.foundationkit.a_2> appIdentifiersProvider,
        Provider<com.cynolor.foundationkit.c_2> deviceInfoProvider
    ) {
        this.httpClientProvider = httpClientProvider;
        this.accessTokenStoreProvider = accessTokenStoreProvider;
        this.appIdentifiersProvider = appIdentifiersProvider;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    @Override
    public InterstitialAdSettingsApiClient get() {
        return new InterstitialAdSettingsApiClient(
            httpClientProvider.get(),
            accessTokenStoreProvider.get(),
            appIdentifiersProvider.get(),
            deviceInfoProvider.get()
        );
    }

    /**
     * Only stores the providers; no dependency is resolved until get() runs.
     */
    public static InterstitialAdSettingsApiClient_Factory create(
        Provider<x> httpClientProvider,
        Provider<a_2> accessTokenStoreProvider,
        Provider<com.cynolor.foundationkit.a_2> appIdentifiersProvider,
        Provider<com.cynolor.foundationkit.c_2> deviceInfoProvider
    ) {
        return new InterstitialAdSettingsApiClient_Factory(
            httpClientProvider,
            accessTokenStoreProvider,
            appIdentifiersProvider,
            deviceInfoProvider
        );
    }

    /**
     * Builds from values that are already resolved and skips the providers. Arguments follow the
     * constructor order: HTTP client, token store, app identifiers, device info.
     */
    public static InterstitialAdSettingsApiClient newInterstitialAdSettingsApiClient(x httpClient, a_2 accessTokenStore, com.cynolor.foundationkit.a_2 appIdentifiers, com.cynolor.foundationkit.c_2 deviceInfo) {
        return new InterstitialAdSettingsApiClient(httpClient,
            accessTokenStore, appIdentifiers, deviceInfo);
    }
}
