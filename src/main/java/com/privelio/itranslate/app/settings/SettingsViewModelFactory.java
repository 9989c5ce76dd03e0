/*
 * Dagger factory for SettingsViewModel that holds seven providers. On each get it resolves all
 * seven and passes the results to the view model constructor in a fixed order. create and the
 * constructor only store providers, so nothing is resolved until get runs. newInstance is the
 * direct path when all seven objects are already at hand.
 */
package com.privelio.itranslate.app.settings;

import android.app.Application;

import com.cynolor.accountsuikit.util.AccountFlowLauncher;
import com.cynolor.offlinekit.OfflinePackManager;
import com.cynolor.subscriptionkit.BillingProviderChecker;
import com.cynolor.subscriptionkit.user.UserRepository;
import com.privelio.itranslate.app.license.LicenseManager;
import com.privelio.itranslate.app.offline.OfflineRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModelFactory implements Factory<SettingsViewModel> {
  private final Provider<Application> applicationProvider;

  /**
   * Holds the AccountFlowLauncher, passed second.
   */
  private final Provider<AccountFlowLauncher> accountsUtilProvider;

  /**
   * Holds the LicenseManager, passed third.
   */
  private final Provider<LicenseManager> userProvider;

  /**
   * Holds the UserRepository, passed fourth.
   */
  private final Provider<UserRepository> subscriptionUserProvider;

  /**
   * Holds the OfflineRepository, passed fifth.
   */
  private final Provider<OfflineRepository> appStoreProvider;

  /**
   * Holds the OfflinePackManager, passed sixth.
   */
  private final Provider<OfflinePackManager> offlineProvider;

  /**
   * Holds the BillingProviderChecker, passed last.
   */
  private final Provider<BillingProviderChecker> subscriptionProvider;

  public SettingsViewModelFactory(Provider<Application> applicationProvider,
      Provider<AccountFlowLauncher> accountsUtilProvider,
      Provider<LicenseManager> userProvider,
                                  Provider<UserRepository> subscriptionUserProvider,
                                  Provider<OfflineRepository> appStoreProvider,
      Provider<OfflinePackManager> offlineProvider,
      Provider<BillingProviderChecker> subscriptionProvider) {
    this.applicationProvider = applicationProvider;
    this.accountsUtilProvider = accountsUtilProvider;
    this.userProvider = userProvider;
    this.subscriptionUserProvider = subscriptionUserProvider;
    this.appStoreProvider = appStoreProvider;
    this.offlineProvider = offlineProvider;
    this.subscriptionProvider = subscriptionProvider;
  }

  public static SettingsViewModelFactory create(Provider<Application> applicationProvider,
      Provider<AccountFlowLauncher> accountsUtilProvider,
      Provider<LicenseManager> userProvider,
                                                Provider<UserRepository> subscriptionUserProvider,
                                                Provider<OfflineRepository> appStoreProvider,
      Provider<OfflinePackManager> offlineProvider,
      Provider<BillingProviderChecker> subscriptionProvider) {
    return new SettingsViewModelFactory(applicationProvider, accountsUtilProvider, userProvider, subscriptionUserProvider, appStoreProvider, offlineProvider, subscriptionProvider);
  }

  /**
   * Passes its arguments to the SettingsViewModel constructor in the order received, with no
   * checks or conversion. Callers must supply them in the same order as the constructor above.
   */
  public static SettingsViewModel newInstance(Application application,
      AccountFlowLauncher accountsUtil,
      LicenseManager user,
                                              UserRepository subscriptionUser,
                                              OfflineRepository appStore,
      OfflinePackManager offline,
      BillingProviderChecker subscription) {
    return new SettingsViewModel(application, accountsUtil, user, subscriptionUser, appStore, offline, subscription);
  }

  @Override
  public SettingsViewModel get() {
    // Java evaluates arguments left to right, so the providers are queried in field order, once
    // each per call. A provider that throws stops construction before any view model exists.
    return newInstance(applicationProvider.get(), accountsUtilProvider.get(), userProvider.get(), subscriptionUserProvider.get(), appStoreProvider.get(), offlineProvider.get(), subscriptionProvider.get());
  }
}
