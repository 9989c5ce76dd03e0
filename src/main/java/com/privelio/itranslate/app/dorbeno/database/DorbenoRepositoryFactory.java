package com.privelio.itranslate.app.dorbeno.database;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Every get() call builds a new repository around the database helper the provider returns. This
 * factory keeps no instance.
 */
public final class DorbenoRepositoryFactory implements Factory<DorbenoRepository> {
  private final Provider<DorbenoDatabase> databaseProvider;

  public DorbenoRepositoryFactory(Provider<DorbenoDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  public static DorbenoRepositoryFactory create(Provider<DorbenoDatabase> databaseProvider) {
    return new DorbenoRepositoryFactory(databaseProvider);
  }

  public static DorbenoRepository newInstance(DorbenoDatabase databaseHelper) {
    return new DorbenoRepository(databaseHelper);
  }

  @Override
  public DorbenoRepository get() {
    return newInstance(databaseProvider.get());
  }
}
