/*
 * Dagger factory that builds a PaywallViewModel from Monopoly and a
 * WebSubscriptionMigrationService. Each is fetched from a raw Provider at get time and cast to its
 * type before newInstance runs the constructor.
 */
package com.privelio.itranslate.app.subscriptions.activity;

import com.dormevan.monopoly.Monopoly;
import com.privelio.itranslate.app.subscriptions.data.WebSubscriptionMigrationService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SubscriptionViewModelFactory implements Factory<PaywallViewModel> {
  /**
   * With raw types, a wrong binding is caught only by the casts in get, as a ClassCastException.
   */
  private final Provider monopolyProvider;

  private final Provider migrationServiceProvider;

  public SubscriptionViewModelFactory(Provider monopolyProvider,
      Provider migrationServiceProvider) {
    this.monopolyProvider = monopolyProvider;
    this.migrationServiceProvider = migrationServiceProvider;
  }

  public static SubscriptionViewModelFactory create(Provider monopolyProvider,
      Provider migrationServiceProvider) {
    return new SubscriptionViewModelFactory(monopolyProvider, migrationServiceProvider);
  }

  public static PaywallViewModel newInstance(Monopoly monopoly,
      WebSubscriptionMigrationService migrationService) {
    return new PaywallViewModel(monopoly, migrationService);
  }

  @Override
  public PaywallViewModel get() {
    // A new view model on every call; monopoly is fetched before the migration service.
    return newInstance((Monopoly)monopolyProvider.get(), (WebSubscriptionMigrationService)migrationServiceProvider.get());
  }
}
