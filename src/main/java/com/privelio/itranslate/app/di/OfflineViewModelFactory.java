/*
 * Builds a ViewModel by passing eleven values, fetched and cast in get(), to
 * ViewModelModule.Companion.createVoiceModeViewModel through the static provideViewModel. No
 * module instance is held, and the factory keeps only the eleven source references. The declared
 * return type is the general ViewModel, so createVoiceModeViewModel, not this factory, decides the
 * concrete class.
 */
package com.privelio.itranslate.app.di;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import com.cynolor.foundationkit.AppInfoProvider;
import com.cynolor.offlinekit.OfflinePackManager2;
import com.cynolor.translationkit.dialects.DialectRepository;
import com.cynolor.appkit.network.NetworkConnectivity;
import com.privelio.itranslate.app.UserSettings;
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider;
import com.privelio.itranslate.app.favorite.FavoriteStore;
import com.privelio.itranslate.app.offline.OfflineTranslationManager;
import com.privelio.itranslate.app.rating.RatingPromptPolicy;
import com.privelio.itranslate.app.utils.TranslationManager;

import dagger.internal.Factory;

public final class OfflineViewModelFactory implements Factory {
  private final f applicationProvider;

  /**
   * foundationProvider yields the AppInfoProvider, which is passed as appInfo.
   */
  private final f foundationProvider;

  private final f dialectsProvider;

  /**
   * offlineProvider yields the OfflineTranslationManager.
   */
  private final f offlineProvider;

  /**
   * favoriteProvider yields the FavoriteStore, which is passed as favoriteRepository.
   */
  private final f favoriteProvider;

  private final f appProvider;

  private final f dormeVanProvider;

  /**
   * offlineKitProvider must yield an OfflinePackManager2, a different type from the
   * OfflinePackManager that MainViewModelFactory casts to, so the two wirings cannot share a
   * source.
   */
  private final f offlineKitProvider;

  private final f utilsProvider;

  /**
   * networkProvider yields the NetworkConnectivity argument.
   */
  private final f networkProvider;

  /**
   * ratingProvider yields the RatingPromptPolicy, the last argument passed.
   */
  private final f ratingProvider;

  /**
   * Constructor parameters follow provideViewModel's argument order one to one. Since all share
   * the type f, a misplaced argument shows up only as a ClassCastException in get().
   */
  public OfflineViewModelFactory(f applicationProvider, f foundationProvider,
      f dialectsProvider, f offlineProvider,
      f favoriteProvider, f appProvider,
      f dormeVanProvider, f offlineKitProvider,
      f utilsProvider, f networkProvider,
      f ratingProvider) {
    this.applicationProvider = applicationProvider;
    this.foundationProvider = foundationProvider;
    this.dialectsProvider = dialectsProvider;
    this.offlineProvider = offlineProvider;
    this.favoriteProvider = favoriteProvider;
    this.appProvider = appProvider;
    this.dormeVanProvider = dormeVanProvider;
    this.offlineKitProvider = offlineKitProvider;
    this.utilsProvider = utilsProvider;
    this.networkProvider = networkProvider;
    this.ratingProvider = ratingProvider;
  }

  public static OfflineViewModelFactory create(f applicationProvider,
      f foundationProvider, f dialectsProvider, f offlineProvider,
      f favoriteProvider, f appProvider,
      f dormeVanProvider, f offlineKitProvider,
      f utilsProvider, f networkProvider,
      f ratingProvider) {
    return new OfflineViewModelFactory(applicationProvider, foundationProvider, dialectsProvider, offlineProvider, favoriteProvider, appProvider, dormeVanProvider, offlineKitProvider, utilsProvider, networkProvider, ratingProvider);
  }

  /**
   * Public and static, so callers holding all eleven values can skip the factory.
   * checkNotNullFromProvides throws NullPointerException if createVoiceModeViewModel returns null.
   */
  public static ViewModel provideViewModel(Application application,
      AppInfoProvider appInfo, DialectRepository dialects,
      OfflineTranslationManager offlineTranslationManager, FavoriteStore favoriteRepository,
      UserSettings userSettings, PlayPassAccessProvider playPassAccessProvider,
      OfflinePackManager2 offlinePackManager,
      TranslationManager textTranslationManager, NetworkConnectivity networkConnectivity,
      RatingPromptPolicy ratingPromptPolicy) {
    return (ViewModel) dagger.internal.Preconditions.checkNotNullFromProvides(ViewModelModule.Companion
        .createVoiceModeViewModel(application, appInfo, dialects, offlineTranslationManager, favoriteRepository, userSettings, playPassAccessProvider, offlinePackManager, textTranslationManager, networkConnectivity, ratingPromptPolicy));
  }

  @Override
  public ViewModel get() {
    // Each get() fetches all eleven dependencies again, left to right. The wiring goes by the
    // casts: appProvider supplies UserSettings, utilsProvider the TranslationManager and
    // dormeVanProvider the PlayPassAccessProvider.
    return provideViewModel((Application) applicationProvider.get(), (AppInfoProvider) foundationProvider.get(),
        (DialectRepository) dialectsProvider.get(), (OfflineTranslationManager) offlineProvider.get(),
        (FavoriteStore) favoriteProvider.get(), (UserSettings) appProvider.get(),
        (PlayPassAccessProvider) dormeVanProvider.get(), (OfflinePackManager2) offlineKitProvider.get(),
        (TranslationManager) utilsProvider.get(), (NetworkConnectivity) networkProvider.get(),
        (RatingPromptPolicy) ratingProvider.get());
  }
}
