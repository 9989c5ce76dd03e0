package com.privelio.itranslate.app.dorbeno.model;

import dagger.internal.f;

/**
 * Wraps the DorbenoDatabaseHelper from DorbenoStorageFactory in a new DorbenoRepository
 * on every get(). Nothing is shared here.
 */
public final class DorbenoRepositoryFactory implements f {
  private final f storageProvider;

  public DorbenoRepositoryFactory(f storageProvider) {
    this.storageProvider = storageProvider;
  }

  public static DorbenoRepositoryFactory create(f storageProvider) {
    return new DorbenoRepositoryFactory(storageProvider);
  }

  public static DorbenoRepository newInstance(DorbenoDatabaseHelper storage) {
    return new DorbenoRepository(storage);
  }

  @Override
  public DorbenoRepository get() {
    return newInstance((DorbenoDatabaseHelper)storageProvider.get());
  }
}
