/*
 * Dagger factory for the database-package PhrasebookRepository. create keeps the database
 * provider, and each get asks it for a PhrasebookDatabase and wraps that in a new repository
 * through newInstance.
 */
package com.privelio.itranslate.app.phrasebook.database;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhrasebookRepositoryFactory implements Factory<PhrasebookRepository> {
  private final Provider<PhrasebookDatabase> databaseProvider;

  public PhrasebookRepositoryFactory(Provider<PhrasebookDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  public static PhrasebookRepositoryFactory create(Provider<PhrasebookDatabase> databaseProvider) {
    return new PhrasebookRepositoryFactory(databaseProvider);
  }

  public static PhrasebookRepository newInstance(PhrasebookDatabase databaseHelper) {
    return new PhrasebookRepository(databaseHelper);
  }

  @Override
  public PhrasebookRepository get() {
    return newInstance(databaseProvider.get());
  }
}
