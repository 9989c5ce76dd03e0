/*
 * Builds the FlagSetter that many factories here take, from an OkHttpClient and an Application,
 * via AppModule.spiderSense. It depends on nothing else built in this package, so it can be
 * created first. A null result throws NullPointerException.
 */
package com.privelio.itranslate.app.di;

import android.app.Application;
import com.dormevan.spidersense.FlagSetter;
import okhttp3.OkHttpClient;

public final class SpiderSenseFactory implements dagger.internal.Factory {

  private final AppModule module;
  private final dagger.internal.Factory okHttpProvider;

  private final dagger.internal.Factory applicationProvider;

  public SpiderSenseFactory(
      AppModule module, dagger.internal.Factory okHttpProvider,
      dagger.internal.Factory applicationProvider) {
    this.module = module;
    this.okHttpProvider = okHttpProvider;
    this.applicationProvider = applicationProvider;
  }

  public static SpiderSenseFactory create(
      AppModule module,
      dagger.internal.Factory okHttpProvider,
      dagger.internal.Factory applicationProvider) {
    return new SpiderSenseFactory(module, okHttpProvider, applicationProvider);
  }

  public static FlagSetter provideSpiderSense(
      AppModule module,
      OkHttpClient OkHttpClient,
      Application Application) {
    // The result is cast to FlagSetter, so a module return of any other type fails here with
    // ClassCastException.
    return (FlagSetter) dagger.internal.Preconditions.checkNotNullFromProvides(module.spiderSense(OkHttpClient, Application));
  }

  @Override
  public FlagSetter get() {
    // OkHttpClient is resolved before Application, matching the parameter order.
    return provideSpiderSense(module, (OkHttpClient) okHttpProvider.get(), (Application) applicationProvider.get());
  }
}
