/*
 * Builds TtsApiClient instances for dependency injection from four providers: host URL, HTTP
 * client, authentication store and app identifiers. get() resolves all four on every call and goes
 * through newInstance, which uses the client's injected constructor.
 */
package g.f.b.h.cloud;

import com.cynolor.foundationkit.AppIdentifiers;

import com.cynolor.foundationkit.http.ApiClientDelegate;

import javax.inject.Provider;

import k.a0;

public final class TtsApiClientFactory implements h.a.d<TtsApiClient> {
    public static TtsApiClientFactory create(Provider<String>  hostUrlProvider,
                                             Provider<a0>  httpClientProvider,
                                             Provider<ApiClientDelegate>  authStoreProvider,
                                             Provider<AppIdentifiers>  appIdentifiersProvider) {
        return new TtsApiClientFactory(hostUrlProvider, httpClientProvider, authStoreProvider, appIdentifiersProvider);
    }

    /**
     * Because this path uses the four-argument constructor, each client gets a Handler bound to
     * the thread that calls get() or newInstance.
     */
    public static  TtsApiClient newInstance(String hostUrl, a0 httpClient, ApiClientDelegate authStore, AppIdentifiers appIdentifiers) {
        return new  TtsApiClient(hostUrl, httpClient, authStore, appIdentifiers);
    }

    @Override
    public TtsApiClient get() {
        // newInstance always constructs, so every get() call yields a new client rather than a
        // shared one.
        return newInstance(hostUrlProvider.get(), httpClientProvider.get(), authStoreProvider.get(), appIdentifiersProvider.get());
    }

    private final Provider<ApiClientDelegate> authStoreProvider;

    private final Provider<AppIdentifiers> appIdentifiersProvider;

    private final Provider<a0> httpClientProvider;

    private final Provider<String> hostUrlProvider;

    public TtsApiClientFactory(Provider<String> hostUrlProvider, Provider<a0> httpClientProvider, Provider<ApiClientDelegate> authStoreProvider, Provider<AppIdentifiers> appIdentifiersProvider) {
        this.hostUrlProvider = hostUrlProvider;
        this.httpClientProvider = httpClientProvider;
        this.authStoreProvider = authStoreProvider;
        this.appIdentifiersProvider = appIdentifiersProvider;
    }
}
