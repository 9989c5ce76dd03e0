/*
 * Factory that makes a new DialectRepository around the DialectStore taken from its provider on
 * each get().
 */
package com.cynolor.translationkit.dialects;

import dagger.internal.f;

public final class DialectProviderFactory implements f {
  private final f dialectStoreProvider;

  public DialectProviderFactory(f dialectStoreProvider) {
    this.dialectStoreProvider = dialectStoreProvider;
  }

  @Override
  public DialectRepository get() {
    // The provider's value is cast to DialectStore, so any other type throws ClassCastException
    // here.
    return newInstance((DialectStore) dialectStoreProvider.get());
  }

  public static DialectProviderFactory create(f dialectStoreProvider) {
    return new DialectProviderFactory(dialectStoreProvider);
  }

  public static DialectRepository newInstance(DialectStore dialectStore) {
    return new DialectRepository(dialectStore);
  }
}
