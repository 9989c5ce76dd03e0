/*
 * Supplies AppDatabase on demand: get() reads a Context from its provider and passes it to
 * DatabaseModule.Companion.provideAppDatabase. checkNotNullFromProvides throws a
 * NullPointerException if that returns null. No instance is kept, so each get() runs the provider
 * method again.
 */
package com.cynolor.appkit.di;

import android.content.Context;

import com.cynolor.appkit.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppDatabaseFactory implements Factory<AppDatabase> {
  private final Provider<Context> contextProvider;

  public AppDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    return provideAppDatabase(contextProvider.get());
  }

  public static AppDatabaseFactory create(Provider<Context> contextProvider) {
    return new AppDatabaseFactory(contextProvider);
  }

  public static AppDatabase provideAppDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.Companion.provideAppDatabase(context));
  }
}
