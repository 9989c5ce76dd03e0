/*
 * Produces a com.dormevan.install.c by passing a concierge and an Application, both fetched and
 * cast on each get(), to AppModule.installManager through the static provideInstall. That method
 * rejects a null result with Dagger's checkNotNullFromProvides.
 */
package com.privelio.itranslate.app.di;

import android.app.Application;

import dagger.internal.Factory;

public final class InstallFactory implements Factory {
  private final AppModule module;

  private final f conciergeProvider;

  private final f applicationProvider;

  public InstallFactory(AppModule module, f conciergeProvider,
      f applicationProvider) {
    this.module = module;
    this.conciergeProvider = conciergeProvider;
    this.applicationProvider = applicationProvider;
  }

  public static InstallFactory create(AppModule module, f conciergeProvider,
      f applicationProvider) {
    return new InstallFactory(module, conciergeProvider, applicationProvider);
  }

  public static com.dormevan.install.c provideInstall(AppModule instance,
      com.dormevan.concierge.b concierge, Application application) {
    return (com.dormevan.install.c) dagger.internal.Preconditions.checkNotNullFromProvides(instance.installManager(concierge, application));
  }

  @Override
  public com.dormevan.install.c get() {
    // The concierge is fetched before the Application, and this class caches neither value nor the
    // result.
    return provideInstall(module, (com.dormevan.concierge.b) conciergeProvider.get(),
        (Application) applicationProvider.get());
  }
}
