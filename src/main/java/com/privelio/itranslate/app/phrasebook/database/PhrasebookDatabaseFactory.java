/*
 * Dagger factory for PhrasebookDatabase. create stores the context provider, and every get call
 * reads the context again and builds a new helper through newInstance, which also works directly
 * with a known context.
 */
package com.privelio.itranslate.app.phrasebook.database;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhrasebookDatabaseFactory implements Factory<PhrasebookDatabase> {
  private final Provider<Context> contextProvider;

  public PhrasebookDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static PhrasebookDatabaseFactory create(Provider<Context> contextProvider) {
    return new PhrasebookDatabaseFactory(contextProvider);
  }

  public static PhrasebookDatabase newInstance(Context context) {
    return new PhrasebookDatabase(context);
  }

  @Override
  public PhrasebookDatabase get() {
    return newInstance(contextProvider.get());
  }
}
