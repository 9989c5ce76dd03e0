/*
 * Builds RemoteExperiments by pulling an Oracle and a FlagSetter from two providers and passing
 * them to AppModule.experiments. The static provideExperiments lets a caller skip the providers
 * and pass the values directly. A null result throws NullPointerException.
 */
package com.privelio.itranslate.app.di;

import com.dormevan.oracle.Oracle;
import com.dormevan.spidersense.FlagSetter;
import com.dormevan.experiments.remote.RemoteExperiments;

public final class ExperimentsFactory implements dagger.internal.Factory {

  private final AppModule module;

  private final dagger.internal.Factory oracleProvider;
  /**
   * Despite its name, this provider must yield a FlagSetter, because get() casts its value to
   * FlagSetter. Any other type fails with a ClassCastException.
   */
  private final dagger.internal.Factory spiderSenseProvider;

  public ExperimentsFactory(
      AppModule module, dagger.internal.Factory oracleProvider,
      dagger.internal.Factory spiderSenseProvider) {
    this.module = module;
    this.oracleProvider = oracleProvider;
    this.spiderSenseProvider = spiderSenseProvider;
  }

  public static ExperimentsFactory create(
      AppModule module,
      dagger.internal.Factory oracleProvider,
      dagger.internal.Factory spiderSenseProvider) {
    return new ExperimentsFactory(module, oracleProvider, spiderSenseProvider);
  }

  public static RemoteExperiments provideExperiments(
      AppModule module,
      Oracle Oracle,
      FlagSetter FlagSetter) {
    return (RemoteExperiments) dagger.internal.Preconditions.checkNotNullFromProvides(module.experiments(Oracle, FlagSetter));
  }

  @Override
  public RemoteExperiments get() {
    // Each call asks both providers again, so whether instances are reused depends on how those
    // providers are scoped.
    return provideExperiments(module, (Oracle) oracleProvider.get(), (FlagSetter) spiderSenseProvider.get());
  }
}
