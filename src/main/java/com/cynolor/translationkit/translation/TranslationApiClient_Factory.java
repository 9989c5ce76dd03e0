/*
 * Builds a TranslationApiClient for Dagger's Factory interface by taking one value from each of
 * five providers. The providers are stored when the factory is made, either through the
 * constructor or through the static create method. Nothing is resolved until get runs, and each
 * get call asks every provider again and constructs a new client.
 */
package com.cynolor.translationkit.translation;

import com.cynolor.foundationkit.AppIdentifiers;
import com.cynolor.foundationkit.http.AccessTokenStore;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class TranslationApiClient_Factory implements Factory<TranslationApiClient> {
    /**
     * Supplies the dialect provider, which is passed as the first constructor argument of the
     * client.
     */
    private final Provider<TextTranslationResultParser.DialectProvider> dialectProvider;

    private final Provider<TextTranslationResultParser> textTranslationResultParserProvider;

    private final Provider<OkHttpClient> okHttpClientProvider;

    private final Provider<AccessTokenStore> accessTokenStoreProvider;

    private final Provider<AppIdentifiers> appIdentifiersProvider;

    public TranslationApiClient_Factory(Provider<TextTranslationResultParser.DialectProvider> dialectProvider, Provider<TextTranslationResultParser> textTranslationResultParserProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<AccessTokenStore> accessTokenStoreProvider, Provider<AppIdentifiers> appIdentifiersProvider) {
        this.dialectProvider = dialectProvider;
        this.textTranslationResultParserProvider = textTranslationResultParserProvider;
        this.okHttpClientProvider = okHttpClientProvider;
        this.accessTokenStoreProvider = accessTokenStoreProvider;
        this.appIdentifiersProvider = appIdentifiersProvider;
    }

    @Override
    public TranslationApiClient get() {
        // The arguments follow the TranslationApiClient constructor's parameter order: dialect
        // provider, result parser, HTTP client, token store, app identifiers.
        return new TranslationApiClient(dialectProvider.get(), textTranslationResultParserProvider.get(), okHttpClientProvider.get(), accessTokenStoreProvider.get(), appIdentifiersProvider.get());
    }

    /**
     * Does the same as the constructor and does no checks, so a null provider only fails, with a
     * NullPointerException, when get is called.
     */
    public static TranslationApiClient_Factory create(Provider<TextTranslationResultParser.DialectProvider> dialectProvider, Provider<TextTranslationResultParser> textTranslationResultParserProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<AccessTokenStore> accessTokenStoreProvider, Provider<AppIdentifiers> appIdentifiersProvider) {
        return new TranslationApiClient_Factory(dialectProvider, textTranslationResultParserProvider, okHttpClientProvider, accessTokenStoreProvider, appIdentifiersProvider);
    }
}
