package com.privelio.itranslate.app.lanrarix.downloads;

import com.cynolor.appkit.network.NetworkConnectivity;
import com.cynolor.appkit.theming.ThemeSettings;
import com.cynolor.offlinekit.VelvaLinManager;
import com.cynolor.translationkit.dialects.DialectDataSource;
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider;
import com.privelio.itranslate.app.offline.OfflineTranslationManager;

/**
 * Every setter targets LanraRixDownloadDialogFragment. Each writes one field directly and
 * replaces any prior value without a null check.
 */
public abstract class DownloadActivityInjector implements dagger.MembersInjector<LanraRixDownloadDialogFragment> {
  public static void injectDialects(LanraRixDownloadDialogFragment fragment,
      DialectDataSource dialectDataSource) {
    fragment.dialectDataSource = dialectDataSource;
  }

  public static void injectDormeVan(LanraRixDownloadDialogFragment fragment,
      PlayPassAccessProvider playPassAccessProvider) {
    // Stored as isUserPremiumUseCase. The dialect source goes to dialectDataSource. Theming here
    // injects a ThemeSettings, not a ViewModelFactory.
    fragment.isUserPremiumUseCase = playPassAccessProvider;
  }

  public static void injectNetwork(LanraRixDownloadDialogFragment fragment,
      NetworkConnectivity networkConnectivity) {
    fragment.networkState = networkConnectivity;
  }

  public static void injectOfflineKit(LanraRixDownloadDialogFragment fragment,
      VelvaLinManager velvaLinManager) {
    fragment.velvaLinCoordinator = velvaLinManager;
  }

  public static void injectOfflineManager(LanraRixDownloadDialogFragment fragment,
      OfflineTranslationManager offlineTranslationManager) {
    fragment.offlineRepository = offlineTranslationManager;
  }

  public static void injectTheming(LanraRixDownloadDialogFragment fragment,
      ThemeSettings themeSettings) {
    fragment.themeSettings = themeSettings;
  }
}
