/*
 * Supplies OfflineTranslationManager objects. get() fetches an OfflinePackManager, a
 * DialectDataSource and UserSettings from the javax.inject providers given at construction, then
 * hands them to newInstance, which runs the manager's constructor. create wraps the constructor
 * for static use.
 */
package com.privelio.itranslate.app.offline;

import com.cynolor.offlinekit.OfflinePackManager;
import com.cynolor.translationkit.dialects.DialectDataSource;
import com.privelio.itranslate.app.UserSettings;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class OfflineFactory implements Factory<OfflineTranslationManager> {
  private final Provider<OfflinePackManager> offlineKitProvider;

  private final Provider<DialectDataSource> dialectsProvider;

  private final Provider<UserSettings> appProvider;

  public OfflineFactory(Provider<OfflinePackManager> offlineKitProvider,
      Provider<DialectDataSource> dialectsProvider, Provider<UserSettings> appProvider) {
    this.offlineKitProvider = offlineKitProvider;
    this.dialectsProvider = dialectsProvider;
    this.appProvider = appProvider;
  }

  @Override
  public OfflineTranslationManager get() {
    // Every call builds a new manager. The providers are asked in the order offline kit, dialects,
    // settings, matching the constructor's parameter order.
    return newInstance(offlineKitProvider.get(), dialectsProvider.get(), appProvider.get());
  }

  public static OfflineFactory create(Provider<OfflinePackManager> offlineKitProvider,
      Provider<DialectDataSource> dialectsProvider, Provider<UserSettings> appProvider) {
    return new OfflineFactory(offlineKitProvider, dialectsProvider, appProvider);
  }

  public static OfflineTranslationManager newInstance(OfflinePackManager offlineKit,
      DialectDataSource dialects, UserSettings app) {
    return new OfflineTranslationManager(offlineKit, dialects, app);
  }
}
