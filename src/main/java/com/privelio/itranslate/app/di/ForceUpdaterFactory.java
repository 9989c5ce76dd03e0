/*
 * Produces a com.dormevan.forceupdater.b from the AppModule's forceUpdater method, given an
 * Application and an oracle manager that are fetched from two held fields on each get(). The
 * static provideForceUpdater makes that call and applies Dagger's null check, so callers that
 * already hold both arguments can use it directly.
 */
package com.privelio.itranslate.app.di;

import android.app.Application;

import dagger.internal.Factory;

public final class ForceUpdaterFactory implements Factory {
  private final AppModule module;

  private final f applicationProvider;

  private final f oracleProvider;

  public ForceUpdaterFactory(AppModule module, f applicationProvider,
      f oracleProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.oracleProvider = oracleProvider;
  }

  public static ForceUpdaterFactory create(AppModule module, f applicationProvider,
      f oracleProvider) {
    return new ForceUpdaterFactory(module, applicationProvider, oracleProvider);
  }

  public static com.dormevan.forceupdater.b provideForceUpdater(AppModule instance,
      Application application, com.dormevan.oracle.e oracleManager) {
    return (com.dormevan.forceupdater.b) dagger.internal.Preconditions.checkNotNullFromProvides(instance.forceUpdater(application, oracleManager));
  }

  @Override
  public com.dormevan.forceupdater.b get() {
    // The Application is fetched before the oracle manager, and a failed cast on either stops the
    // call before the module runs.
    return provideForceUpdater(module, (Application) applicationProvider.get(),
        (com.dormevan.oracle.e) oracleProvider.get());
  }
}
