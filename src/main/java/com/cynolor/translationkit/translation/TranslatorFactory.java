/*
 * Builds TranslationRatingApiClient instances from four javax.inject Providers: an a0, an API key
 * string, an ApiClientDelegate and a g.f.a.a. The factory keeps the providers and asks each of
 * them again on every get, so whether clients share those values depends on the providers
 * themselves. newInstance lets a caller build a client directly from values it already has.
 */
package com.cynolor.translationkit.translation;

import com.cynolor.foundationkit.http.ApiClientDelegate;

import javax.inject.Provider;

import k.a0;

public final class TranslatorFactory implements h.a.d<TranslationRatingApiClient> {
    private final Provider<a0> httpClientProvider;
    private final Provider<String> apiKeyProvider;
    private final Provider<ApiClientDelegate> httpServiceProvider;
    private final Provider<g.f.a.a> analyticsProvider;

    public TranslatorFactory(Provider<a0> httpClientProvider, Provider<String> apiKeyProvider, Provider<ApiClientDelegate> httpServiceProvider, Provider<g.f.a.a> analyticsProvider) {
        this.httpClientProvider = httpClientProvider;
        this.apiKeyProvider = apiKeyProvider;
        this.httpServiceProvider = httpServiceProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static TranslatorFactory create(Provider<a0> httpClientProvider, Provider<String> apiKeyProvider, Provider<ApiClientDelegate> httpServiceProvider, Provider<g.f.a.a> analyticsProvider) {
        return new TranslatorFactory(httpClientProvider, apiKeyProvider, httpServiceProvider, analyticsProvider);
    }

    public static TranslationRatingApiClient newInstance(a0 httpClient, String apiKey, ApiClientDelegate httpService, g.f.a.a analytics) {
        return new TranslationRatingApiClient(httpClient, apiKey, httpService, analytics);
    }

    @Override
    public TranslationRatingApiClient get() {
        // Each provider is queried once per call, in constructor order, and a new client is built
        // every time.
        return newInstance(this.httpClientProvider.get(), this.apiKeyProvider.get(), this.httpServiceProvider.get(), this.analyticsProvider.get());
    }
}
