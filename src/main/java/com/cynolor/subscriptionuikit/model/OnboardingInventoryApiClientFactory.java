/*
 * Builds OnboardingInventoryApiClient instances from five providers, in the style of a Dagger
 * factory. create and the constructor only store the providers. get resolves every provider on
 * each call and passes the values to newInstance, so each call creates a new client. Whether the
 * resolved dependencies are shared between clients depends on how each provider is scoped.
 */
package com.cynolor.subscriptionuikit.model;

import android.content.Context;

import javax.inject.Provider;

import k.a0;

import com.cynolor.foundationkit.http.ApiClientDelegate;

import com.cynolor.foundationkit.AppIdentifiers;

import dagger.internal.Factory;

public final class OnboardingInventoryApiClientFactory implements Factory<OnboardingInventoryApiClient> {
    private final Provider<Context> contextProvider;

    private final Provider<String> hostUrlProvider;

    private final Provider<a0> httpClientProvider;

    private final Provider<ApiClientDelegate> authenticationStoreProvider;

    private final Provider<AppIdentifiers> appIdentifiersProvider;

    public OnboardingInventoryApiClientFactory(Provider<Context> contextProvider,
                                               Provider<String> hostUrlProvider, Provider<a0> httpClientProvider,
                                               Provider<ApiClientDelegate> authenticationStoreProvider,
                                               Provider<AppIdentifiers> appIdentifiersProvider) {
        this.contextProvider = contextProvider;
        this.hostUrlProvider = hostUrlProvider;
        this.httpClientProvider = httpClientProvider;
        this.authenticationStoreProvider = authenticationStoreProvider;
        this.appIdentifiersProvider = appIdentifiersProvider;
    }

    /**
     * Static entry point that only wraps the five providers; nothing is resolved until get is
     * called.
     */
    public static OnboardingInventoryApiClientFactory create(Provider<Context> contextProvider, Provider<String> hostUrlProvider, Provider<a0> httpClientProvider, Provider<ApiClientDelegate> authenticationStoreProvider, Provider<AppIdentifiers> appIdentifiersProvider) {
        return new OnboardingInventoryApiClientFactory(contextProvider, hostUrlProvider, httpClientProvider, authenticationStoreProvider, appIdentifiersProvider);
    }

    /**
     * Takes already resolved values. Their order matches the providers given to create.
     */
    public static OnboardingInventoryApiClient newInstance(Context context, String hostUrl, a0 httpClient, ApiClientDelegate authenticationStore, AppIdentifiers appIdentifiers) {
        return new OnboardingInventoryApiClient(context, hostUrl, httpClient, authenticationStore, appIdentifiers);
    }

    @Override
    public OnboardingInventoryApiClient get() {
        // Provider.get runs here, not in the constructor, so dependencies are looked up fresh for
        // every client that is built.
        return newInstance(contextProvider.get(), hostUrlProvider.get(), httpClientProvider.get(), authenticationStoreProvider.get(), appIdentifiersProvider.get());
    }
}
