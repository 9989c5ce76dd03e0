package com.privelio.itranslate.app.di;

import android.app.Application;
import com.dormevan.concierge.Concierge;
import com.dormevan.install.InstallManager;
import com.dormevan.oracle.OracleRequestExecutor;
import com.dormevan.spidersense.FlagSetter;
import okhttp3.OkHttpClient;

/**
 * Provides the OracleRequestExecutor, not a config object, by calling AppModule.oracleService;
 * each get() calls it again.
 */
public final class OracleConfigFactory implements dagger.internal.f {

  private final AppModule module;
  private final dagger.internal.f applicationProvider;

  private final dagger.internal.f installProvider;
  private final dagger.internal.f conciergeProvider;
  private final dagger.internal.f spiderSenseProvider;
  private final dagger.internal.f okHttpProvider;

  public OracleConfigFactory(
      AppModule module,
      dagger.internal.f applicationProvider,
      dagger.internal.f installProvider,
      dagger.internal.f conciergeProvider,
      dagger.internal.f spiderSenseProvider,
      dagger.internal.f okHttpProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.installProvider = installProvider;
    this.conciergeProvider = conciergeProvider;
    this.spiderSenseProvider = spiderSenseProvider;
    this.okHttpProvider = okHttpProvider;
  }

  public static OracleConfigFactory create(
      AppModule module,
      dagger.internal.f applicationProvider,
      dagger.internal.f installProvider,
      dagger.internal.f conciergeProvider,
      dagger.internal.f spiderSenseProvider,
      dagger.internal.f okHttpProvider) {
    return new OracleConfigFactory(
        module, applicationProvider, installProvider, conciergeProvider, spiderSenseProvider,
        okHttpProvider);
  }

  /**
   * Needs no Oracle, which lets OracleFactory take this result without a cycle.
   */
  public static OracleRequestExecutor provideOracleConfig(
      AppModule module,
      Application Application,
      InstallManager InstallManager,
      Concierge Concierge,
      FlagSetter FlagSetter,
      OkHttpClient OkHttpClient) {
    return (OracleRequestExecutor) dagger.internal.e.e(module
        .oracleService(Application, InstallManager, Concierge, FlagSetter, OkHttpClient));
  }

  @Override
  public OracleRequestExecutor get() {
    // The five providers are asked left to right. The FlagSetter is itself built from an
    // OkHttpClient in SpiderSenseFactory. A provider yielding the wrong type fails at its cast.
    return provideOracleConfig(
        module,
        (Application) applicationProvider.get(),
        (InstallManager) installProvider.get(),
        (Concierge) conciergeProvider.get(),
        (FlagSetter) spiderSenseProvider.get(),
        (OkHttpClient) okHttpProvider.get());
  }
}
