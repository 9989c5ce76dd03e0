/*
 * Factory that builds an OfflineDialectManager from a Context and a DialectRepository. It
 * implements f and also holds its two dependencies as f instances. Each get() reads both values
 * and constructs a new manager. newInstance builds one directly from values already in hand, and
 * create is a static shortcut for the constructor.
 */
package com.cynolor.offlinekit;

import android.content.Context;

import com.cynolor.translationkit.dialects.DialectRepository;

import dagger.internal.f;

public final class TranslationServiceFactory implements f<OfflineDialectManager> {
  private final f<Context> contextProvider;

  private final f<DialectRepository> dialectsProvider;

  public TranslationServiceFactory(f<Context> contextProvider,
      f<DialectRepository> dialectsProvider) {
    this.contextProvider = contextProvider;
    this.dialectsProvider = dialectsProvider;
  }

  public static TranslationServiceFactory create(f<Context> contextProvider,
      f<DialectRepository> dialectsProvider) {
    return new TranslationServiceFactory(contextProvider, dialectsProvider);
  }

  public static OfflineDialectManager newInstance(Context context, DialectRepository dialectRepository) {
    return new OfflineDialectManager(context, dialectRepository);
  }

  @Override
  public OfflineDialectManager get() {
    // Both dependencies are fetched again on every call, and the results are never stored.
    return newInstance(contextProvider.get(), dialectsProvider.get());
  }
}
