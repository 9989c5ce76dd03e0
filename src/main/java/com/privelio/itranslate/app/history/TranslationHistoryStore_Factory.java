/*
 * Dagger factory that builds a new TranslationHistoryStore on every get call. It takes the Context
 * and DialectDataSource from the providers it was constructed with.
 */
package com.privelio.itranslate.app.history;

import android.content.Context;

import com.cynolor.translationkit.dialects.DialectDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TranslationHistoryStore_Factory implements Factory<TranslationHistoryStore> {
  private final Provider<Context> contextProvider;

  private final Provider<DialectDataSource> dialectDataSourceProvider;

  public TranslationHistoryStore_Factory(Provider<Context> contextProvider,
      Provider<DialectDataSource> dialectDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.dialectDataSourceProvider = dialectDataSourceProvider;
  }

  @Override
  public TranslationHistoryStore get() {
    // The providers are read here rather than in the constructor, so each call uses whatever they
    // supply at that moment.
    return new TranslationHistoryStore(contextProvider.get(), dialectDataSourceProvider.get());
  }

  public static TranslationHistoryStore_Factory create(Provider<Context> contextProvider,
      Provider<DialectDataSource> dialectDataSourceProvider) {
    return new TranslationHistoryStore_Factory(contextProvider, dialectDataSourceProvider);
  }
}
