/*
 * Builds HttpTranslator objects from six dependencies: a string, a dialect provider, a result
 * parser, an OkHttpClient, app info and a coroutine scope. The instance get resolves each provider
 * and hands the values to newInstance, which can also be called directly with resolved values. The
 * argument order in the constructor, get, create and newInstance must stay matched, since
 * newInstance passes the values by position to the HttpTranslator constructor.
 */
package com.cynolor.translationkit.translation;

import com.cynolor.foundationkit.AppInfoProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;

public final class TextTranslatorFactory implements Factory<HttpTranslator> {
  /**
   * Supplies the string passed as HttpTranslator's first constructor argument.
   */
  private final Provider<String> textProvider;

  private final Provider<TextTranslationResultParser.DialectProvider> dialectProvider;

  private final Provider<TextTranslationResultParser> parserProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<AppInfoProvider> foundationProvider;

  private final Provider<CoroutineScope> dispatcherProvider;

  public TextTranslatorFactory(Provider<String> textProvider,
      Provider<TextTranslationResultParser.DialectProvider> dialectProvider,
      Provider<TextTranslationResultParser> parserProvider, Provider<OkHttpClient> clientProvider,
      Provider<AppInfoProvider> foundationProvider, Provider<CoroutineScope> dispatcherProvider) {
    this.textProvider = textProvider;
    this.dialectProvider = dialectProvider;
    this.parserProvider = parserProvider;
    this.clientProvider = clientProvider;
    this.foundationProvider = foundationProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public HttpTranslator get() {
    // Each provider is queried on every call, so a new HttpTranslator is built each time, sharing
    // only what the providers themselves return shared.
    return newInstance(textProvider.get(), dialectProvider.get(), parserProvider.get(), clientProvider.get(), foundationProvider.get(), dispatcherProvider.get());
  }

  public static TextTranslatorFactory create(Provider<String> textProvider,
      Provider<TextTranslationResultParser.DialectProvider> dialectProvider,
      Provider<TextTranslationResultParser> parserProvider, Provider<OkHttpClient> clientProvider,
      Provider<AppInfoProvider> foundationProvider, Provider<CoroutineScope> dispatcherProvider) {
    return new TextTranslatorFactory(textProvider, dialectProvider, parserProvider, clientProvider, foundationProvider, dispatcherProvider);
  }

  /**
   * Static path that skips the providers; callers pass values they have already resolved.
   */
  public static HttpTranslator newInstance(String text,
      TextTranslationResultParser.DialectProvider dialectProvider,
      TextTranslationResultParser parser, OkHttpClient client, AppInfoProvider foundationProvider,
      CoroutineScope dispatcher) {
    return new HttpTranslator(text, dialectProvider, parser, client, foundationProvider, dispatcher);
  }
}
