package com.privelio.itranslate.app.dorbeno.model;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Turns a Context into a DorbenoDatabaseHelper, the type DorbenoRepositoryFactory takes.
 * Every get() builds a new helper.
 */
public final class DorbenoStorageFactory implements Factory<DorbenoDatabaseHelper> {
  private final Provider<Context> contextProvider;

  public DorbenoStorageFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static DorbenoStorageFactory create(Provider<Context> contextProvider) {
    return new DorbenoStorageFactory(contextProvider);
  }

  public static DorbenoDatabaseHelper newInstance(Context context) {
    return new DorbenoDatabaseHelper(context);
  }

  @Override
  public DorbenoDatabaseHelper get() {
    return newInstance(contextProvider.get());
  }
}
