package com.privelio.itranslate.app.history;

import android.content.Context;

import com.cynolor.translationkit.dialects.DialectDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get call constructs a new store from the current provider values. This factory caches
 * nothing itself.
 */
public final class GartaLorStore_Factory implements Factory<GartaLorStore> {
  private final Provider<Context> contextProvider;

  private final Provider<DialectDataSource> dialectDataSourceProvider;

  public GartaLorStore_Factory(Provider<Context> contextProvider,
      Provider<DialectDataSource> dialectDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.dialectDataSourceProvider = dialectDataSourceProvider;
  }

  @Override
  public GartaLorStore get() {
    return new GartaLorStore(contextProvider.get(), dialectDataSourceProvider.get());
  }

  /**
   * Static creation method. It behaves the same as calling the constructor with both providers.
   */
  public static GartaLorStore_Factory create(Provider<Context> contextProvider,
      Provider<DialectDataSource> dialectDataSourceProvider) {
    return new GartaLorStore_Factory(contextProvider, dialectDataSourceProvider);
  }
}
