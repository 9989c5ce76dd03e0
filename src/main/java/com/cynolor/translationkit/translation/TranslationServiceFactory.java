/*
 * Builds TranslationApiClient instances as a factory, from six providers: host URL, dialect
 * provider, result parser, HTTP client, authentication delegate and app identifiers. get() reads
 * every provider on each call and passes the values to newInstance, so each get() yields a new
 * client. create and newInstance are static shortcuts for building the factory or the client
 * directly.
 */
package com.cynolor.translationkit.translation;

import javax.inject.Provider;

import com.cynolor.foundationkit.http.ApiClientDelegate;

import com.cynolor.foundationkit.AppIdentifiers;

import k.a0;

public final class TranslationServiceFactory implements h.a.d<TranslationApiClient> {
    private final Provider<String> hostUrlProvider;
    private final Provider<a0> httpClientProvider;
    private final Provider<ApiClientDelegate> authenticationStoreProvider;
    private final Provider<AppIdentifiers> appIdentifiersProvider;
    private final Provider<TextTranslationResultParser.DialectProvider> parserBuilderProvider;
    private final Provider<TextTranslationResultParser> parserProvider;

    /**
     * The parameter order is host URL, dialect provider, parser, HTTP client, delegate, then app
     * identifiers. create takes the same order, and newInstance takes the plain values in that
     * order as well.
     */
    public TranslationServiceFactory(Provider<String> provider, Provider<TextTranslationResultParser.DialectProvider> provider2, Provider<TextTranslationResultParser> provider3, Provider<a0> provider4, Provider<ApiClientDelegate> provider5, Provider<AppIdentifiers> provider6) {
        this.hostUrlProvider = provider;
        this.parserBuilderProvider = provider2;
        this.parserProvider = provider3;
        this.httpClientProvider = provider4;
        this.authenticationStoreProvider = provider5;
        this.appIdentifiersProvider = provider6;
    }

    public static TranslationServiceFactory create(Provider<String> provider, Provider<TextTranslationResultParser.DialectProvider> provider2, Provider<TextTranslationResultParser> provider3, Provider<a0> provider4, Provider<ApiClientDelegate> provider5, Provider<AppIdentifiers> provider6) {
        return new TranslationServiceFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static TranslationApiClient newInstance(String hostUrl, TextTranslationResultParser.DialectProvider dialectProvider, TextTranslationResultParser textTranslationResultParser, a0 httpClient, ApiClientDelegate apiClientDelegate, AppIdentifiers appIdentifiers) {
        return new TranslationApiClient(hostUrl, dialectProvider, textTranslationResultParser, httpClient, apiClientDelegate, appIdentifiers);
    }

    @Override
    public TranslationApiClient get() {
        // The values are passed positionally in the order TranslationApiClient's constructor
        // expects. A provider that fails stops the build before any client is created.
        return newInstance(this.hostUrlProvider.get(), this.parserBuilderProvider.get(), this.parserProvider.get(), this.httpClientProvider.get(), this.authenticationStoreProvider.get(), this.appIdentifiersProvider.get());
    }
}
