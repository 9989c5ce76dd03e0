/*
 * Creates a new FirstPaywallInfoProvider on every get() from an install object and an Application,
 * each fetched from a held field and cast, install first. The static newInstance calls the
 * constructor directly, so callers already holding both values can skip the factory, and no null
 * check is involved.
 */
package com.privelio.itranslate.app.dormevan;

import android.app.Application;

import dagger.internal.f;

public final class InstallerFactory implements f {
  private final f installProvider;

  private final f applicationProvider;

  public InstallerFactory(f installProvider, f applicationProvider) {
    this.installProvider = installProvider;
    this.applicationProvider = applicationProvider;
  }

  public static InstallerFactory create(f installProvider, f applicationProvider) {
    return new InstallerFactory(installProvider, applicationProvider);
  }

  public static FirstPaywallInfoProvider newInstance(com.dormevan.install.c install,
      Application application) {
    return new FirstPaywallInfoProvider(install, application);
  }

  @Override
  public FirstPaywallInfoProvider get() {
    return newInstance((com.dormevan.install.c) installProvider.get(), (Application) applicationProvider.get());
  }
}
