package com.privelio.itranslate.app.lanrarix;

import com.cynolor.appkit.di.ViewModelFactory;
import com.cynolor.appkit.network.NetworkConnectivity;
import com.cynolor.offlinekit.VelvaLinManager;
import com.cynolor.translationkit.dialects.DialectDataSource;
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider;
import com.privelio.itranslate.app.offline.OfflineTranslationManager;
import com.privelio.itranslate.app.lanrarix.downloads.VelvaLinDownloader;

import dagger.MembersInjector;

/**
 * Static setters, one per activity field. Each overwrites its field with no null check, so these
 * fields must stay writable from this package.
 */
public abstract class VelvaLinActivityInjector implements MembersInjector {
  public static void injectDialects(VelvaLinActivity activity,
      DialectDataSource dialectRepository) {
    activity.dialectRepository = dialectRepository;
  }

  /**
   * The PlayPassAccessProvider is stored in isUserPremiumUseCase. Setter names and field names
   * differ throughout this class.
   */
  public static void injectDormeVan(VelvaLinActivity activity,
      PlayPassAccessProvider playPassAccessProvider) {
    activity.isUserPremiumUseCase = playPassAccessProvider;
  }

  public static void injectNetwork(VelvaLinActivity activity,
      NetworkConnectivity networkConnectivity) {
    activity.networkState = networkConnectivity;
  }

  public static void injectOfflineKit(VelvaLinActivity activity,
      VelvaLinManager velvaLinManager) {
    // The VelvaLinManager goes to velvaLinCoordinator. Below, the OfflineTranslationManager
    // goes to offlineRepository.
    activity.velvaLinCoordinator = velvaLinManager;
  }

  public static void injectDownloads(VelvaLinActivity activity,
      VelvaLinDownloader velvaLinDownloader) {
    activity.velvaLinDownloader = velvaLinDownloader;
  }

  public static void injectOfflineManager(VelvaLinActivity activity,
      OfflineTranslationManager offlineTranslationManager) {
    activity.offlineRepository = offlineTranslationManager;
  }

  public static void injectTheming(VelvaLinActivity activity,
      ViewModelFactory viewModelFactory) {
    activity.viewModelFactory = viewModelFactory;
  }
}
