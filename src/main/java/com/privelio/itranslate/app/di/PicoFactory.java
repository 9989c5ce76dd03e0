/*
 * Produces the PicoConfigHolder from an Application, Concierge, FlagSetter, Oracle, InstallManager
 * and OkHttpClient. It depends on Oracle, the type OracleFactory builds. Its result is taken by
 * TheirsFactory, LegalFactory and MonopolyFactory, so in the chain it sits after Oracle and before
 * those three. Construction only stores the providers. get() resolves them, and the static
 * providePico calls AppModule.pico and rejects a null result with a NullPointerException.
 */
package com.privelio.itranslate.app.di;

import android.app.Application;
import com.dormevan.concierge.Concierge;
import com.dormevan.install.InstallManager;
import com.dormevan.oracle.Oracle;
import com.dormevan.pico.PicoConfigHolder;
import com.dormevan.spidersense.FlagSetter;
import okhttp3.OkHttpClient;

public final class PicoFactory implements dagger.internal.Factory {

  private final AppModule module;
  private final dagger.internal.Factory applicationProvider;

  private final dagger.internal.Factory conciergeProvider;
  /**
   * Must yield a FlagSetter, the type get() casts its value to.
   */
  private final dagger.internal.Factory spiderSenseProvider;
  private final dagger.internal.Factory oracleProvider;
  private final dagger.internal.Factory installProvider;
  private final dagger.internal.Factory okHttpProvider;

  public PicoFactory(
      AppModule module,
      dagger.internal.Factory applicationProvider,
      dagger.internal.Factory conciergeProvider,
      dagger.internal.Factory spiderSenseProvider,
      dagger.internal.Factory oracleProvider,
      dagger.internal.Factory installProvider,
      dagger.internal.Factory okHttpProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.conciergeProvider = conciergeProvider;
    this.spiderSenseProvider = spiderSenseProvider;
    this.oracleProvider = oracleProvider;
    this.installProvider = installProvider;
    this.okHttpProvider = okHttpProvider;
  }

  public static PicoFactory create(
      AppModule module,
      dagger.internal.Factory applicationProvider,
      dagger.internal.Factory conciergeProvider,
      dagger.internal.Factory spiderSenseProvider,
      dagger.internal.Factory oracleProvider,
      dagger.internal.Factory installProvider,
      dagger.internal.Factory okHttpProvider) {
    // Arguments pass through unchanged in constructor order, so create() and the constructor are
    // interchangeable.
    return new PicoFactory(
        module, applicationProvider, conciergeProvider, spiderSenseProvider, oracleProvider,
        installProvider, okHttpProvider);
  }

  public static PicoConfigHolder providePico(
      AppModule module,
      Application Application,
      Concierge Concierge,
      FlagSetter FlagSetter,
      Oracle Oracle,
      InstallManager InstallManager,
      OkHttpClient OkHttpClient) {
    // The module result is cast to PicoConfigHolder, so a result of any other type fails here with
    // ClassCastException.
    return (PicoConfigHolder) dagger.internal.Preconditions.checkNotNullFromProvides(module
        .pico(Application, Concierge, FlagSetter, Oracle, InstallManager, OkHttpClient));
  }

  @Override
  public PicoConfigHolder get() {
    // Each get() re-reads all six providers in parameter order, so a fresh Oracle lookup happens
    // each time unless that provider caches.
    return providePico(
        module,
        (Application) applicationProvider.get(),
        (Concierge) conciergeProvider.get(),
        (FlagSetter) spiderSenseProvider.get(),
        (Oracle) oracleProvider.get(),
        (InstallManager) installProvider.get(),
        (OkHttpClient) okHttpProvider.get());
  }
}
