/*
 * Supplies the AnalyticsReporter for the injection graph. Four providers are stored on creation:
 * install source, billing provider checker, user repository and license manager. Each get()
 * resolves all four together and hands them to StoreModule.Companion.provideLicenseChecker. The
 * result must be non-null, because checkNotNullFromProvides throws a NullPointerException rather
 * than let null reach the graph. The static provideService lets callers skip the providers and
 * pass built objects directly.
 */
package com.privelio.itranslate.app.injection;

import com.cynolor.subscriptionkit.BillingProviderChecker;
import com.cynolor.subscriptionkit.user.UserRepository;
import com.privelio.itranslate.app.license.LicenseManager;
import com.privelio.itranslate.app.startup.AnalyticsReporter;
import com.privelio.itranslate.app.startup.InstallSource;

import javax.inject.Provider;

public final class ServiceFactory implements dagger.internal.Factory<AnalyticsReporter> {
  private final Provider<InstallSource> repositoryProvider;

  private final Provider<BillingProviderChecker> clientProvider;

  private final Provider<UserRepository> userStoreProvider;

  private final Provider<LicenseManager> identifiersProvider;

  public ServiceFactory(Provider<InstallSource> repositoryProvider,
                        Provider<BillingProviderChecker> clientProvider,
                        Provider<UserRepository> userStoreProvider,
                        Provider<LicenseManager> identifiersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.clientProvider = clientProvider;
    this.userStoreProvider = userStoreProvider;
    this.identifiersProvider = identifiersProvider;
  }

  /**
   * Resolves all four providers on every call, in the order install source, billing checker, user
   * repository, license manager. Nothing is cached between calls.
   */
  @Override
  public AnalyticsReporter get() {
    return provideService(repositoryProvider.get(), clientProvider.get(), userStoreProvider.get(), identifiersProvider.get());
  }

  public static ServiceFactory create(Provider<InstallSource> repositoryProvider,
                                      Provider<BillingProviderChecker> clientProvider,
                                      Provider<UserRepository> userStoreProvider,
                                      Provider<LicenseManager> identifiersProvider) {
    return new ServiceFactory(repositoryProvider, clientProvider, userStoreProvider, identifiersProvider);
  }

  public static AnalyticsReporter provideService(InstallSource repository,
                                                 BillingProviderChecker client,
                                                 UserRepository userStore,
                                                 LicenseManager identifiers) {
    // A null from provideLicenseChecker ends here with an exception, so callers of get() or
    // provideService never receive null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(StoreModule.Companion.provideLicenseChecker(repository, client, userStore, identifiers));
  }
}
