/*
 * The helper opens the bundled phrasebook asset database, so repositories built through separate
 * get calls hold separate helpers, each opened and closed on its own.
 */
package com.privelio.itranslate.app.phrasebook.model;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Turns a Context into a PhrasebookDatabaseHelper, the type PhrasebookRepositoryFactory takes.
 * Every get() builds a new helper.
 */
public final class PhrasebookStorageFactory implements Factory<PhrasebookDatabaseHelper> {
  private final Provider<Context> contextProvider;

  public PhrasebookStorageFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static PhrasebookStorageFactory create(Provider<Context> contextProvider) {
    return new PhrasebookStorageFactory(contextProvider);
  }

  /**
   * Nothing is opened here; the helper opens its database on the first readableDatabase access.
   */
  public static PhrasebookDatabaseHelper newInstance(Context context) {
    return new PhrasebookDatabaseHelper(context);
  }

  @Override
  public PhrasebookDatabaseHelper get() {
    return newInstance(contextProvider.get());
  }
}
