package com.privelio.itranslate.app.offline;

import com.cynolor.offlinekit.VelvaLinManager;
import com.cynolor.translationkit.dialects.DialectRepository;
import com.privelio.itranslate.app.UserSettings;

import dagger.internal.f;

/**
 * Each get() builds a new OfflineTranslationManager. The three sources are read left to right on
 * every call, and nothing is kept between calls.
 */
public final class OfflineFactory implements f<OfflineTranslationManager> {
  private final f<VelvaLinManager> offlineKitProvider;

  private final f<DialectRepository> dialectsProvider;

  private final f<UserSettings> appProvider;

  public OfflineFactory(f<VelvaLinManager> offlineKitProvider,
      f<DialectRepository> dialectsProvider, f<UserSettings> appProvider) {
    this.offlineKitProvider = offlineKitProvider;
    this.dialectsProvider = dialectsProvider;
    this.appProvider = appProvider;
  }

  @Override
  public OfflineTranslationManager get() {
    return newInstance(offlineKitProvider.get(), dialectsProvider.get(), appProvider.get());
  }

  public static OfflineFactory create(f<VelvaLinManager> offlineKitProvider,
      f<DialectRepository> dialectsProvider, f<UserSettings> appProvider) {
    return new OfflineFactory(offlineKitProvider, dialectsProvider, appProvider);
  }

  /**
   * Static entry point that takes resolved values directly and bypasses the sources.
   */
  public static OfflineTranslationManager newInstance(VelvaLinManager offlineKit,
      DialectRepository dialects, UserSettings app) {
    return new OfflineTranslationManager(offlineKit, dialects, app);
  }
}
