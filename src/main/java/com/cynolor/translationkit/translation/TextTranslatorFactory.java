package com.cynolor.translationkit.translation;

import com.cynolor.foundationkit.AppInfoProvider;

import dagger.internal.f;

import kotlinx.coroutines.M;

import okhttp3.OkHttpClient;

/**
 * Builds an HttpTranslator from six injected sources. Every get() reads each source again and
 * constructs a new translator, so nothing is cached here.
 */
public final class TextTranslatorFactory implements f<HttpTranslator> {
  private final f<String> textProvider;

  private final f<TextTranslationResultParser.DialectProvider> dialectProvider;

  private final f<TextTranslationResultParser> parserProvider;

  private final f<OkHttpClient> clientProvider;

  private final f<AppInfoProvider> foundationProvider;

  private final f<M> dispatcherProvider;

  public TextTranslatorFactory(f<String> textProvider,
      f<TextTranslationResultParser.DialectProvider> dialectProvider,
      f<TextTranslationResultParser> parserProvider, f<OkHttpClient> clientProvider,
      f<AppInfoProvider> foundationProvider, f<M> dispatcherProvider) {
    this.textProvider = textProvider;
    this.dialectProvider = dialectProvider;
    this.parserProvider = parserProvider;
    this.clientProvider = clientProvider;
    this.foundationProvider = foundationProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public HttpTranslator get() {
    // Sources are read in constructor-parameter order. Keep this order in step with newInstance
    // and the HttpTranslator constructor.
    return newInstance(textProvider.get(), dialectProvider.get(), parserProvider.get(), clientProvider.get(), foundationProvider.get(), dispatcherProvider.get());
  }

  public static TextTranslatorFactory create(f<String> textProvider,
      f<TextTranslationResultParser.DialectProvider> dialectProvider,
      f<TextTranslationResultParser> parserProvider, f<OkHttpClient> clientProvider,
      f<AppInfoProvider> foundationProvider, f<M> dispatcherProvider) {
    return new TextTranslatorFactory(textProvider, dialectProvider, parserProvider, clientProvider, foundationProvider, dispatcherProvider);
  }

  /**
   * Lets callers that already hold the values build the translator without going through the
   * sources.
   */
  public static HttpTranslator newInstance(String text,
      TextTranslationResultParser.DialectProvider dialectProvider,
      TextTranslationResultParser parser, OkHttpClient client, AppInfoProvider foundationProvider,
      M dispatcher) {
    return new HttpTranslator(text, dialectProvider, parser, client, foundationProvider, dispatcher);
  }
}
