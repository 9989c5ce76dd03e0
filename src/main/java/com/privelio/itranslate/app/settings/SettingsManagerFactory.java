/*
 * Dagger factory for SettingsViewModel, which needs six collaborators: the Application, the
 * offline translation manager, the offline pack manager, user settings, Monopoly and
 * PlayPassAccessProvider. The constructor and create only keep the six providers. get fetches one
 * value from each and forwards them, in the same order, to newInstance, which calls the view
 * model's constructor. Nothing is cached, so every get yields a separate view model.
 */
package com.privelio.itranslate.app.settings;

import android.app.Application;

import com.dormevan.monopoly.Monopoly;
import com.cynolor.offlinekit.OfflinePackManager;
import com.privelio.itranslate.app.UserSettings;
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider;
import com.privelio.itranslate.app.offline.OfflineTranslationManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SettingsManagerFactory implements Factory<SettingsViewModel> {
  private final Provider<Application> applicationProvider;

  /**
   * Two offline collaborators are kept apart: this one supplies OfflineTranslationManager, while
   * offlinePackProvider supplies OfflinePackManager. The generic types stop the two from being
   * swapped at compile time.
   */
  private final Provider<OfflineTranslationManager> offlineProvider;

  private final Provider<OfflinePackManager> offlinePackProvider;

  private final Provider<UserSettings> userSettingsProvider;

  private final Provider<Monopoly> monopolyProvider;

  private final Provider<PlayPassAccessProvider> playPassProvider;

  public SettingsManagerFactory(Provider<Application> applicationProvider,
      Provider<OfflineTranslationManager> offlineProvider,
      Provider<OfflinePackManager> offlinePackProvider,
      Provider<UserSettings> userSettingsProvider,
      Provider<Monopoly> monopolyProvider,
      Provider<PlayPassAccessProvider> playPassProvider) {
    this.applicationProvider = applicationProvider;
    this.offlineProvider = offlineProvider;
    this.offlinePackProvider = offlinePackProvider;
    this.userSettingsProvider = userSettingsProvider;
    this.monopolyProvider = monopolyProvider;
    this.playPassProvider = playPassProvider;
  }

  /**
   * Same argument order as the constructor and no checks, so a null provider only fails later,
   * when get calls it.
   */
  public static SettingsManagerFactory create(Provider<Application> applicationProvider,
      Provider<OfflineTranslationManager> offlineProvider, Provider<OfflinePackManager> offlinePackProvider,
      Provider<UserSettings> userSettingsProvider, Provider<Monopoly> monopolyProvider,
      Provider<PlayPassAccessProvider> playPassProvider) {
    return new SettingsManagerFactory(applicationProvider, offlineProvider, offlinePackProvider, userSettingsProvider, monopolyProvider, playPassProvider);
  }

  public static SettingsViewModel newInstance(Application application,
      OfflineTranslationManager offline, OfflinePackManager offlinePack,
      UserSettings userSettings, Monopoly monopoly, PlayPassAccessProvider playPassAccess) {
    return new SettingsViewModel(application, offline, offlinePack, userSettings, monopoly, playPassAccess);
  }

  @Override
  public SettingsViewModel get() {
    // Arguments are evaluated left to right, so the application is fetched first and play-pass
    // access last. If any provider throws, the later ones are not asked and no view model is
    // built.
    return newInstance((Application)applicationProvider.get(), (OfflineTranslationManager)offlineProvider.get(), (OfflinePackManager)offlinePackProvider.get(), (UserSettings)userSettingsProvider.get(), (Monopoly)monopolyProvider.get(), (PlayPassAccessProvider)playPassProvider.get());
  }
}
