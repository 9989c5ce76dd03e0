/*
 * Creates the SecretMenuEntry from an Application and a FlagSetter via AppModule.secretMenu,
 * throwing NullPointerException on a null result. OracleFactory, LegalFactory, MonopolyFactory and
 * TheirsFactory all take a SecretMenuEntry. Since this factory needs only the FlagSetter, it can
 * be built early in the chain.
 */
package com.privelio.itranslate.app.di;

import android.app.Application;
import com.dormevan.secretmenu.SecretMenuEntry;
import com.dormevan.spidersense.FlagSetter;

public final class SecretMenuFactory implements dagger.internal.Factory {

  private final AppModule module;
  private final dagger.internal.Factory applicationProvider;

  /**
   * Must yield a FlagSetter, the type get() casts its value to.
   */
  private final dagger.internal.Factory spiderSenseProvider;

  public SecretMenuFactory(
      AppModule module, dagger.internal.Factory applicationProvider,
      dagger.internal.Factory spiderSenseProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.spiderSenseProvider = spiderSenseProvider;
  }

  public static SecretMenuFactory create(
      AppModule module,
      dagger.internal.Factory applicationProvider,
      dagger.internal.Factory spiderSenseProvider) {
    return new SecretMenuFactory(module, applicationProvider, spiderSenseProvider);
  }

  public static SecretMenuEntry provideSecretMenu(
      AppModule module,
      Application Application,
      FlagSetter FlagSetter) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.secretMenu(Application, FlagSetter));
  }

  @Override
  public SecretMenuEntry get() {
    // On every call, Application is resolved before the FlagSetter.
    return provideSecretMenu(module, (Application) applicationProvider.get(), (FlagSetter) spiderSenseProvider.get());
  }
}
