/*
 * Builds a FavoriteStore from a Context and a DialectDataSource, resolving both providers afresh
 * on every get(), so each call returns a new store.
 */
package com.privelio.itranslate.app.favorite;

import android.content.Context;

import com.cynolor.translationkit.dialects.DialectDataSource;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FavoriteViewModelFactory implements Factory<FavoriteStore> {
  private final Provider<Context> contextProvider;

  private final Provider<DialectDataSource> dialectsProvider;

  public FavoriteViewModelFactory(Provider<Context> contextProvider, Provider<DialectDataSource> dialectsProvider) {
    this.contextProvider = contextProvider;
    this.dialectsProvider = dialectsProvider;
  }

  public static FavoriteViewModelFactory create(Provider<Context> contextProvider,
      Provider<DialectDataSource> dialectsProvider) {
    return new FavoriteViewModelFactory(contextProvider, dialectsProvider);
  }

  /**
   * Direct path for callers that already hold both values.
   */
  public static FavoriteStore newInstance(Context context, DialectDataSource dialects) {
    return new FavoriteStore(context, dialects);
  }

  @Override
  public FavoriteStore get() {
    // Context is resolved before dialects, per Java's left-to-right argument order; if either
    // provider throws, no store is constructed.
    return newInstance(contextProvider.get(), dialectsProvider.get());
  }
}
