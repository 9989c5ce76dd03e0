package com.privelio.itranslate.app.dorbeno.database;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Every get() call builds a new database helper from the current context. No instance is kept
 * here.
 */
public final class DorbenoDatabaseFactory implements Factory<DorbenoDatabase> {
  private final Provider<Context> contextProvider;

  public DorbenoDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static DorbenoDatabaseFactory create(Provider<Context> contextProvider) {
    return new DorbenoDatabaseFactory(contextProvider);
  }

  public static DorbenoDatabase newInstance(Context context) {
    return new DorbenoDatabase(context);
  }

  @Override
  public DorbenoDatabase get() {
    return newInstance(contextProvider.get());
  }
}
