/*
 * Dagger-style factory that creates no helper itself: get asks the stored provider each time, so
 * whether repositories share a helper depends only on what that provider returns.
 */
package com.privelio.itranslate.app.phrasebook.model;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Wraps the PhrasebookDatabaseHelper from PhrasebookStorageFactory in a new PhrasebookRepository
 * on every get(). Nothing is shared here.
 */
public final class PhrasebookRepositoryFactory implements Factory<PhrasebookRepository> {
  private final Provider<PhrasebookDatabaseHelper> storageProvider;

  public PhrasebookRepositoryFactory(Provider<PhrasebookDatabaseHelper> storageProvider) {
    this.storageProvider = storageProvider;
  }

  public static PhrasebookRepositoryFactory create(Provider<PhrasebookDatabaseHelper> storageProvider) {
    return new PhrasebookRepositoryFactory(storageProvider);
  }

  /**
   * Usable without a provider; the repository keeps the given helper and closes it after each of
   * its calls.
   */
  public static PhrasebookRepository newInstance(PhrasebookDatabaseHelper storage) {
    return new PhrasebookRepository(storage);
  }

  @Override
  public PhrasebookRepository get() {
    return newInstance(storageProvider.get());
  }
}
