/*
 * Dagger factory that creates a new InterstitialAdSettingsStore on every get(), from a context and
 * an API client resolved at that moment. Stores built this way open the same named preferences
 * file, so they share stored values.
 */
package com.privelio.itranslate.app.ads;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InterstitialAdSettingsStore_Factory implements Factory<InterstitialAdSettingsStore> {
    private final Provider<Context> contextProvider;
    private final Provider<InterstitialAdSettingsApiClient> apiClientProvider;

    public InterstitialAdSettingsStore_Factory(
        Provider<Context> contextProvider,
        Provider<InterstitialAdSettingsApiClient> apiClientProvider) {
        this.contextProvider = contextProvider;
        this.apiClientProvider = apiClientProvider;
    }

    @Override
    public InterstitialAdSettingsStore get() {
        // Both providers are resolved on each call and no instance is reused here.
        return new InterstitialAdSettingsStore(
            contextProvider.get(),
            apiClientProvider.get()
        );
    }

    public static InterstitialAdSettingsStore_Factory create(
        Provider<Context> contextProvider,
        Provider<InterstitialAdSettingsApiClient> apiClientProvider) {
        return new InterstitialAdSettingsStore_Factory(
            contextProvider,
            apiClientProvider
        );
    }

    public static InterstitialAdSettingsStore newInterstitialAdSettingsStore(Context context, InterstitialAdSettingsApiClient apiClient) {
        // Builds from dependencies that are already resolved and skips the providers entirely.
        return new InterstitialAdSettingsStore(context, apiClient);
    }
}
