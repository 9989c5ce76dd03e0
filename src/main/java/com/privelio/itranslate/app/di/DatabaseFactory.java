package com.privelio.itranslate.app.di;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import dagger.internal.f;

public final class DatabaseFactory implements f {
  private final AppModule2 module;

  private final f contextProvider;

  public DatabaseFactory(AppModule2 module, f contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static DatabaseFactory create(AppModule2 module, f contextProvider) {
    return new DatabaseFactory(module, contextProvider);
  }

  public static SQLiteDatabase provideDatabase(AppModule2 instance, Context context) {
    // Calls provideReadableDatabase on every get() and keeps no database between calls. The result
    // must be a SQLiteDatabase.
    return (SQLiteDatabase) dagger.internal.e.e(instance.provideReadableDatabase(context));
  }

  @Override
  public SQLiteDatabase get() {
    return provideDatabase(module, (Context) contextProvider.get());
  }
}
