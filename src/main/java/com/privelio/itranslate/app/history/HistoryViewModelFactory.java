/*
 * Builds a TranslationHistoryStore from a Context and a DialectDataSource; the factory caches
 * nothing, so every get() asks both providers again and returns a new store.
 */
package com.privelio.itranslate.app.history;

import android.content.Context;

import com.cynolor.translationkit.dialects.DialectDataSource;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class HistoryViewModelFactory implements Factory<TranslationHistoryStore> {
  private final Provider<Context> contextProvider;

  private final Provider<DialectDataSource> dialectsProvider;

  public HistoryViewModelFactory(Provider<Context> contextProvider, Provider<DialectDataSource> dialectsProvider) {
    this.contextProvider = contextProvider;
    this.dialectsProvider = dialectsProvider;
  }

  public static HistoryViewModelFactory create(Provider<Context> contextProvider,
      Provider<DialectDataSource> dialectsProvider) {
    return new HistoryViewModelFactory(contextProvider, dialectsProvider);
  }

  /**
   * Usable without providers when both values are already at hand.
   */
  public static TranslationHistoryStore newInstance(Context context, DialectDataSource dialects) {
    return new TranslationHistoryStore(context, dialects);
  }

  @Override
  public TranslationHistoryStore get() {
    // Arguments are evaluated left to right, so the context provider runs first; an exception from
    // either leaves no store constructed.
    return newInstance(contextProvider.get(), dialectsProvider.get());
  }
}
