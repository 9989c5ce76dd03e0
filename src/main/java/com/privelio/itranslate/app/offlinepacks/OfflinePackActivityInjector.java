/*
 * Static setters, one per dependency, that each put a value into a field of OfflinePackActivity,
 * in the way Dagger's MembersInjector fills injected fields. The fields that onCreate reads must
 * be set before onCreate runs.
 */
package com.privelio.itranslate.app.offlinepacks;

import com.cynolor.appkit.di.ViewModelFactory;
import com.cynolor.appkit.network.NetworkConnectivity;
import com.cynolor.offlinekit.OfflinePackManager;
import com.cynolor.translationkit.dialects.DialectDataSource;
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider;
import com.privelio.itranslate.app.offline.OfflineTranslationManager;
import com.privelio.itranslate.app.offlinepacks.downloads.OfflinePackDownloader;

import dagger.MembersInjector;

public abstract class OfflinePackActivityInjector implements MembersInjector {
  public static void injectDialects(OfflinePackActivity activity,
      DialectDataSource dialectRepository) {
    activity.dialectRepository = dialectRepository;
  }

  /**
   * Sets isUserPremiumUseCase, the access check onCreate makes before keeping the screen open.
   */
  public static void injectDormeVan(OfflinePackActivity activity,
      PlayPassAccessProvider playPassAccessProvider) {
    activity.isUserPremiumUseCase = playPassAccessProvider;
  }

  public static void injectNetwork(OfflinePackActivity activity,
      NetworkConnectivity networkConnectivity) {
    activity.networkState = networkConnectivity;
  }

  public static void injectOfflineKit(OfflinePackActivity activity,
      OfflinePackManager offlinePackManager) {
    activity.offlinePackCoordinator = offlinePackManager;
  }

  public static void injectDownloads(OfflinePackActivity activity,
      OfflinePackDownloader offlinePackDownloader) {
    activity.offlinePackDownloader = offlinePackDownloader;
  }

  /**
   * Sets offlineRepository, which the adapter receives and the offline check uses before updates
   * are downloaded.
   */
  public static void injectOfflineManager(OfflinePackActivity activity,
      OfflineTranslationManager offlineTranslationManager) {
    activity.offlineRepository = offlineTranslationManager;
  }

  /**
   * Sets the factory that the lazy viewModel is built with, so this must run before onCreate first
   * reads viewModel.
   */
  public static void injectTheming(OfflinePackActivity activity,
      ViewModelFactory viewModelFactory) {
    activity.viewModelFactory = viewModelFactory;
  }
}
