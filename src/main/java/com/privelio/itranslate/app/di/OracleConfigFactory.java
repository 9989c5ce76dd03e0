/*
 * Builds the OracleRequestExecutor, the type that OracleFactory, LegalFactory and MonopolyFactory
 * take as input. get() resolves an Application, InstallManager, Concierge, FlagSetter and
 * OkHttpClient from five providers. It hands these, with the AppModule, to the static
 * provideOracleConfig, which calls AppModule.oracleService and throws NullPointerException on a
 * null result. It needs no Oracle itself, so it can be built before one exists.
 */
package com.privelio.itranslate.app.di;

import android.app.Application;
import com.dormevan.concierge.Concierge;
import com.dormevan.install.InstallManager;
import com.dormevan.oracle.OracleRequestExecutor;
import com.dormevan.spidersense.FlagSetter;
import okhttp3.OkHttpClient;

public final class OracleConfigFactory implements dagger.internal.Factory {

  private final AppModule module;
  private final dagger.internal.Factory applicationProvider;

  private final dagger.internal.Factory installProvider;
  private final dagger.internal.Factory conciergeProvider;
  /**
   * Must yield a FlagSetter, the type get() casts its value to.
   */
  private final dagger.internal.Factory spiderSenseProvider;
  private final dagger.internal.Factory okHttpProvider;

  public OracleConfigFactory(
      AppModule module,
      dagger.internal.Factory applicationProvider,
      dagger.internal.Factory installProvider,
      dagger.internal.Factory conciergeProvider,
      dagger.internal.Factory spiderSenseProvider,
      dagger.internal.Factory okHttpProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.installProvider = installProvider;
    this.conciergeProvider = conciergeProvider;
    this.spiderSenseProvider = spiderSenseProvider;
    this.okHttpProvider = okHttpProvider;
  }

  public static OracleConfigFactory create(
      AppModule module,
      dagger.internal.Factory applicationProvider,
      dagger.internal.Factory installProvider,
      dagger.internal.Factory conciergeProvider,
      dagger.internal.Factory spiderSenseProvider,
      dagger.internal.Factory okHttpProvider) {
    return new OracleConfigFactory(
        module, applicationProvider, installProvider, conciergeProvider, spiderSenseProvider,
        okHttpProvider);
  }

  public static OracleRequestExecutor provideOracleConfig(
      AppModule module,
      Application Application,
      InstallManager InstallManager,
      Concierge Concierge,
      FlagSetter FlagSetter,
      OkHttpClient OkHttpClient) {
    // The module method is oracleService, and its result is cast to OracleRequestExecutor. A
    // return of any other type fails here with ClassCastException.
    return (OracleRequestExecutor) dagger.internal.Preconditions.checkNotNullFromProvides(module
        .oracleService(Application, InstallManager, Concierge, FlagSetter, OkHttpClient));
  }

  @Override
  public OracleRequestExecutor get() {
    // Each provider is read once per call, in parameter order.
    return provideOracleConfig(
        module,
        (Application) applicationProvider.get(),
        (InstallManager) installProvider.get(),
        (Concierge) conciergeProvider.get(),
        (FlagSetter) spiderSenseProvider.get(),
        (OkHttpClient) okHttpProvider.get());
  }
}
