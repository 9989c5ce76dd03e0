package com.privelio.itranslate.app.dorbeno.model;

import android.content.Context;

import dagger.internal.f;

/**
 * Turns a Context into a DorbenoDatabaseHelper, the type DorbenoRepositoryFactory takes.
 * Every get() builds a new helper.
 */
public final class DorbenoStorageFactory implements f {
  private final f contextProvider;

  public DorbenoStorageFactory(f contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static DorbenoStorageFactory create(f contextProvider) {
    return new DorbenoStorageFactory(contextProvider);
  }

  public static DorbenoDatabaseHelper newInstance(Context context) {
    return new DorbenoDatabaseHelper(context);
  }

  @Override
  public DorbenoDatabaseHelper get() {
    return newInstance((Context)contextProvider.get());
  }
}
