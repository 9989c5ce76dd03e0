/*
 * Dagger factory that builds a TranslationHistoryStore from a Context and a DialectManager, both
 * taken from providers. The constructor and create only store the providers. get resolves both and
 * constructs a new store on every call, and no instance is kept here.
 */
package com.privelio.itranslate.app.history2;

import android.content.Context;

import com.cynolor.translationkit.dialects.DialectManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TextRecordDataFactory implements Factory<TranslationHistoryStore> {
  private final Provider<Context> contextProvider;

  private final Provider<DialectManager> dialectDataSourceProvider;

  public TextRecordDataFactory(Provider<Context> contextProvider,
      Provider<DialectManager> dialectDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.dialectDataSourceProvider = dialectDataSourceProvider;
  }

  public static TextRecordDataFactory create(Provider<Context> contextProvider,
      Provider<DialectManager> dialectDataSourceProvider) {
    return new TextRecordDataFactory(contextProvider, dialectDataSourceProvider);
  }

  /**
   * Static path used by get; a caller that already has both objects can build the store without
   * providers.
   */
  public static TranslationHistoryStore newInstance(Context context,
      DialectManager dialectDataSource) {
    return new TranslationHistoryStore(context, dialectDataSource);
  }

  @Override
  public TranslationHistoryStore get() {
    return newInstance(contextProvider.get(), dialectDataSourceProvider.get());
  }
}
