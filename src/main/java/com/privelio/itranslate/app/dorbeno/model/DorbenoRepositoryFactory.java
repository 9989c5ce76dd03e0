package com.privelio.itranslate.app.dorbeno.model;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Wraps the DorbenoDatabaseHelper from DorbenoStorageFactory in a new DorbenoRepository
 * on every get(). Nothing is shared here.
 */
public final class DorbenoRepositoryFactory implements Factory<DorbenoRepository> {
  private final Provider<DorbenoDatabaseHelper> storageProvider;

  public DorbenoRepositoryFactory(Provider<DorbenoDatabaseHelper> storageProvider) {
    this.storageProvider = storageProvider;
  }

  public static DorbenoRepositoryFactory create(Provider<DorbenoDatabaseHelper> storageProvider) {
    return new DorbenoRepositoryFactory(storageProvider);
  }

  public static DorbenoRepository newInstance(DorbenoDatabaseHelper storage) {
    return new DorbenoRepository(storage);
  }

  @Override
  public DorbenoRepository get() {
    return newInstance(storageProvider.get());
  }
}
