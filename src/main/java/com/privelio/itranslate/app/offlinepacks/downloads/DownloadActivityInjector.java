/*
 * Static setters that fill the injectable fields of OfflinePacksDownloadDialogFragment one
 * dependency at a time, each writing its argument into a single field and doing nothing else.
 * Field names differ from method names: injectOfflineKit sets offlinePackCoordinator,
 * injectOfflineManager sets offlineRepository and injectNetwork sets networkState. Nothing here
 * enforces an order between the setters, so the fragment cannot rely on a field until its setter
 * has been called.
 */
package com.privelio.itranslate.app.offlinepacks.downloads;

import com.cynolor.appkit.network.NetworkConnectivity;
import com.cynolor.appkit.theming.ThemeSettings;
import com.cynolor.offlinekit.OfflinePackManager;
import com.cynolor.translationkit.dialects.DialectDataSource;
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider;
import com.privelio.itranslate.app.offline.OfflineTranslationManager;

public abstract class DownloadActivityInjector implements dagger.MembersInjector<OfflinePacksDownloadDialogFragment> {
  public static void injectDialects(OfflinePacksDownloadDialogFragment fragment,
      DialectDataSource dialectDataSource) {
    fragment.dialectDataSource = dialectDataSource;
  }

  public static void injectDormeVan(OfflinePacksDownloadDialogFragment fragment,
      PlayPassAccessProvider playPassAccessProvider) {
    // Stored as isUserPremiumUseCase. The dialect source goes to dialectDataSource. Theming here
    // injects a ThemeSettings, not a ViewModelFactory.
    fragment.isUserPremiumUseCase = playPassAccessProvider;
  }

  public static void injectNetwork(OfflinePacksDownloadDialogFragment fragment,
      NetworkConnectivity networkConnectivity) {
    // The field is named networkState but receives the NetworkConnectivity reference itself, not a
    // value read from it.
    fragment.networkState = networkConnectivity;
  }

  public static void injectOfflineKit(OfflinePacksDownloadDialogFragment fragment,
      OfflinePackManager offlinePackManager) {
    fragment.offlinePackCoordinator = offlinePackManager;
  }

  public static void injectOfflineManager(OfflinePacksDownloadDialogFragment fragment,
      OfflineTranslationManager offlineTranslationManager) {
    fragment.offlineRepository = offlineTranslationManager;
  }

  public static void injectTheming(OfflinePacksDownloadDialogFragment fragment,
      ThemeSettings themeSettings) {
    fragment.themeSettings = themeSettings;
  }
}
