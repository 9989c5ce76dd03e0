/*
 * Supplies an SQLiteDatabase by fetching and casting a Context and calling
 * ApplicationModule.provideReadableDatabase. Dagger's checkNotNullFromProvides turns a null result
 * into a NullPointerException.
 */
package com.privelio.itranslate.app.di;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import dagger.internal.Factory;

public final class DatabaseFactory implements Factory {
  private final ApplicationModule module;

  private final Factory contextProvider;

  public DatabaseFactory(ApplicationModule module, Factory contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static DatabaseFactory create(ApplicationModule module, Factory contextProvider) {
    return new DatabaseFactory(module, contextProvider);
  }

  public static SQLiteDatabase provideDatabase(ApplicationModule instance, Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideReadableDatabase(context));
  }

  @Override
  public SQLiteDatabase get() {
    // No database is cached here, so each get() fetches a Context and calls the module again.
    return provideDatabase(module, (Context) contextProvider.get());
  }
}
