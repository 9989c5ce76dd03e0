/*
 * Creates the Legal object from six inputs: Application, Oracle, OracleRequestExecutor,
 * FlagSetter, SecretMenuEntry and PicoConfigHolder. The constructor and create() only store the
 * AppModule and the providers, and nothing is resolved until get(). get() pulls each value and
 * passes it to the static provideLegal, which delegates to AppModule.legal. Oracle,
 * OracleRequestExecutor and PicoConfigHolder are the types that OracleFactory, OracleConfigFactory
 * and PicoFactory build, so Legal comes after those in the dependency chain.
 */
package com.privelio.itranslate.app.di;

import android.app.Application;
import com.dormevan.legal.Legal;
import com.dormevan.oracle.Oracle;
import com.dormevan.oracle.OracleRequestExecutor;
import com.dormevan.pico.PicoConfigHolder;
import com.dormevan.secretmenu.SecretMenuEntry;
import com.dormevan.spidersense.FlagSetter;

public final class LegalFactory implements dagger.internal.Factory {

  private final AppModule module;
  private final dagger.internal.Factory applicationProvider;

  private final dagger.internal.Factory oracleProvider;
  /**
   * Yields the OracleRequestExecutor, not an Oracle; get() casts its value to
   * OracleRequestExecutor.
   */
  private final dagger.internal.Factory oracleConfigProvider;
  private final dagger.internal.Factory spiderSenseProvider;
  private final dagger.internal.Factory secretMenuProvider;
  private final dagger.internal.Factory picoProvider;

  public LegalFactory(
      AppModule module,
      dagger.internal.Factory applicationProvider,
      dagger.internal.Factory oracleProvider,
      dagger.internal.Factory oracleConfigProvider,
      dagger.internal.Factory spiderSenseProvider,
      dagger.internal.Factory secretMenuProvider,
      dagger.internal.Factory picoProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.oracleProvider = oracleProvider;
    this.oracleConfigProvider = oracleConfigProvider;
    this.spiderSenseProvider = spiderSenseProvider;
    this.secretMenuProvider = secretMenuProvider;
    this.picoProvider = picoProvider;
  }

  public static LegalFactory create(
      AppModule module,
      dagger.internal.Factory applicationProvider,
      dagger.internal.Factory oracleProvider,
      dagger.internal.Factory oracleConfigProvider,
      dagger.internal.Factory spiderSenseProvider,
      dagger.internal.Factory secretMenuProvider,
      dagger.internal.Factory picoProvider) {
    return new LegalFactory(
        module, applicationProvider, oracleProvider, oracleConfigProvider, spiderSenseProvider,
        secretMenuProvider, picoProvider);
  }

  public static Legal provideLegal(
      AppModule module,
      Application Application,
      Oracle Oracle,
      OracleRequestExecutor OracleRequestExecutor,
      FlagSetter FlagSetter,
      SecretMenuEntry SecretMenuEntry,
      PicoConfigHolder PicoConfigHolder) {
    // A null from AppModule.legal ends in a NullPointerException rather than a null Legal.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module
        .legal(Application, Oracle, OracleRequestExecutor, FlagSetter, SecretMenuEntry, PicoConfigHolder));
  }

  @Override
  public Legal get() {
    // Argument order matches the parameters of provideLegal. If two providers of different types
    // are swapped, the cast fails with a ClassCastException.
    return provideLegal(
        module,
        (Application) applicationProvider.get(),
        (Oracle) oracleProvider.get(),
        (OracleRequestExecutor) oracleConfigProvider.get(),
        (FlagSetter) spiderSenseProvider.get(),
        (SecretMenuEntry) secretMenuProvider.get(),
        (PicoConfigHolder) picoProvider.get());
  }
}
