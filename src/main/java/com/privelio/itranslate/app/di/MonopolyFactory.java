/*
 * Assembles a Monopoly from eight inputs fetched through providers: Application, SecretMenuEntry,
 * FlagSetter, Theirs, PriceIncreasePopupController, Oracle, OracleRequestExecutor and
 * PicoConfigHolder. The constructor and create() only store the AppModule and the providers. get()
 * resolves every provider on each call and passes the values to the static provideMonopoly.
 * provideMonopoly calls AppModule.monopoly and rejects a null result with a NullPointerException.
 * Theirs, Oracle, OracleRequestExecutor and PicoConfigHolder are also built by other factories in
 * this package, so Monopoly sits near the top of that dependency chain.
 */
package com.privelio.itranslate.app.di;

import android.app.Application;
import com.dormevan.monopoly.Monopoly;
import com.dormevan.oracle.Oracle;
import com.dormevan.oracle.OracleRequestExecutor;
import com.dormevan.pico.PicoConfigHolder;
import com.dormevan.secretmenu.SecretMenuEntry;
import com.dormevan.spidersense.FlagSetter;
import com.dormevan.theirs.Theirs;
import com.cynolor.appkit.dormevan.PriceIncreasePopupController;

public final class MonopolyFactory implements dagger.internal.Factory {

  private final AppModule module;
  private final dagger.internal.Factory applicationProvider;

  private final dagger.internal.Factory secretMenuProvider;
  private final dagger.internal.Factory spiderSenseProvider;
  private final dagger.internal.Factory theirsProvider;
  /**
   * Must yield a PriceIncreasePopupController, the type get() casts its value to.
   */
  private final dagger.internal.Factory appKitProvider;
  private final dagger.internal.Factory oracleProvider;
  /**
   * Must yield an OracleRequestExecutor, not an Oracle.
   */
  private final dagger.internal.Factory oracleConfigProvider;
  private final dagger.internal.Factory picoProvider;

  public MonopolyFactory(
      AppModule module,
      dagger.internal.Factory applicationProvider,
      dagger.internal.Factory secretMenuProvider,
      dagger.internal.Factory spiderSenseProvider,
      dagger.internal.Factory theirsProvider,
      dagger.internal.Factory appKitProvider,
      dagger.internal.Factory oracleProvider,
      dagger.internal.Factory oracleConfigProvider,
      dagger.internal.Factory picoProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.secretMenuProvider = secretMenuProvider;
    this.spiderSenseProvider = spiderSenseProvider;
    this.theirsProvider = theirsProvider;
    this.appKitProvider = appKitProvider;
    this.oracleProvider = oracleProvider;
    this.oracleConfigProvider = oracleConfigProvider;
    this.picoProvider = picoProvider;
  }

  public static MonopolyFactory create(
      AppModule module,
      dagger.internal.Factory applicationProvider,
      dagger.internal.Factory secretMenuProvider,
      dagger.internal.Factory spiderSenseProvider,
      dagger.internal.Factory theirsProvider,
      dagger.internal.Factory appKitProvider,
      dagger.internal.Factory oracleProvider,
      dagger.internal.Factory oracleConfigProvider,
      dagger.internal.Factory picoProvider) {
    // Arguments pass through in constructor order. Each create() call returns a new, distinct
    // factory.
    return new MonopolyFactory(
        module, applicationProvider, secretMenuProvider, spiderSenseProvider, theirsProvider,
        appKitProvider, oracleProvider, oracleConfigProvider, picoProvider);
  }

  public static Monopoly provideMonopoly(
      AppModule module,
      Application Application,
      SecretMenuEntry SecretMenuEntry,
      FlagSetter FlagSetter,
      Theirs Theirs,
      PriceIncreasePopupController PriceIncreasePopupController,
      Oracle Oracle,
      OracleRequestExecutor OracleRequestExecutor,
      PicoConfigHolder PicoConfigHolder) {
    return (Monopoly) dagger.internal.Preconditions.checkNotNullFromProvides(module
        .monopoly(Application, SecretMenuEntry, FlagSetter, Theirs, PriceIncreasePopupController,
            Oracle, OracleRequestExecutor, PicoConfigHolder));
  }

  @Override
  public Monopoly get() {
    // Providers are called in parameter order, so the secret menu is resolved before the flag
    // setter, and any side effects of their get() happen in that order. A provider of the wrong
    // type throws ClassCastException at its cast.
    return provideMonopoly(
        module,
        (Application) applicationProvider.get(),
        (SecretMenuEntry) secretMenuProvider.get(),
        (FlagSetter) spiderSenseProvider.get(),
        (Theirs) theirsProvider.get(),
        (PriceIncreasePopupController) appKitProvider.get(),
        (Oracle) oracleProvider.get(),
        (OracleRequestExecutor) oracleConfigProvider.get(),
        (PicoConfigHolder) picoProvider.get());
  }
}
