/*
 * Creates the Oracle from an Application, a FlagSetter, an OracleRequestExecutor and a
 * SecretMenuEntry, delegating to AppModule.oracleResponseStore. OracleConfigFactory builds the
 * OracleRequestExecutor type and SecretMenuFactory builds the SecretMenuEntry type, so those
 * inputs are needed first. The resulting Oracle type in turn feeds ExperimentsFactory,
 * LegalFactory, MonopolyFactory and PicoFactory. get() resolves every provider afresh on each
 * call.
 */
package com.privelio.itranslate.app.di;

import android.app.Application;
import com.dormevan.oracle.Oracle;
import com.dormevan.oracle.OracleRequestExecutor;
import com.dormevan.secretmenu.SecretMenuEntry;
import com.dormevan.spidersense.FlagSetter;

public final class OracleFactory implements dagger.internal.Factory {

  private final AppModule module;
  private final dagger.internal.Factory applicationProvider;

  private final dagger.internal.Factory spiderSenseProvider;
  /**
   * Must yield an OracleRequestExecutor; get() casts its value to that type.
   */
  private final dagger.internal.Factory oracleConfigProvider;
  private final dagger.internal.Factory secretMenuProvider;

  public OracleFactory(
      AppModule module,
      dagger.internal.Factory applicationProvider,
      dagger.internal.Factory spiderSenseProvider,
      dagger.internal.Factory oracleConfigProvider,
      dagger.internal.Factory secretMenuProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.spiderSenseProvider = spiderSenseProvider;
    this.oracleConfigProvider = oracleConfigProvider;
    this.secretMenuProvider = secretMenuProvider;
  }

  public static OracleFactory create(
      AppModule module,
      dagger.internal.Factory applicationProvider,
      dagger.internal.Factory spiderSenseProvider,
      dagger.internal.Factory oracleConfigProvider,
      dagger.internal.Factory secretMenuProvider) {
    return new OracleFactory(
        module, applicationProvider, spiderSenseProvider, oracleConfigProvider, secretMenuProvider);
  }

  public static Oracle provideOracle(
      AppModule module,
      Application Application,
      FlagSetter FlagSetter,
      OracleRequestExecutor OracleRequestExecutor,
      SecretMenuEntry SecretMenuEntry) {
    // No cast is applied to the module result, but a null still throws NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module
        .oracleResponseStore(Application, FlagSetter, OracleRequestExecutor, SecretMenuEntry));
  }

  @Override
  public Oracle get() {
    // Providers run in this order: application, flag setter, request executor, secret menu.
    return provideOracle(
        module,
        (Application) applicationProvider.get(),
        (FlagSetter) spiderSenseProvider.get(),
        (OracleRequestExecutor) oracleConfigProvider.get(),
        (SecretMenuEntry) secretMenuProvider.get());
  }
}
