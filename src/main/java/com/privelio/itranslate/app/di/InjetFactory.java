/*
 * Produces a com.dormevan.injet.b by fetching a value from each held field, casting it to the
 * matching parameter type of AppModule.injet and passing everything through the static
 * provideInjet. provideInjet wraps the call in Dagger's checkNotNullFromProvides, so a null from
 * the module surfaces as NullPointerException instead of reaching callers. The factory stores no
 * result, so every get() fetches all values again and calls injet again.
 */
package com.privelio.itranslate.app.di;

import android.app.Application;

import com.cynolor.appkit.dormevan.PriceIncreasePopupController;
import com.privelio.itranslate.app.dormevan.FirstPaywallInfoProvider;

import dagger.internal.Factory;
import okhttp3.OkHttpClient;

/**
 * Ties nine dependencies into one injet object. The chain runs from concierge to install to
 * FirstPaywallInfoProvider, which arrives here through dormeVanProvider.
 */
public final class InjetFactory implements Factory {
  private final AppModule module;

  private final f applicationProvider;

  private final f secretMenuProvider;

  /**
   * okHttpClientProvider must yield an OkHttpClient; any other value fails the cast in get().
   */
  private final f okHttpClientProvider;

  private final f oracleProvider;

  /**
   * appKitProvider yields the PriceIncreasePopupController argument, as its cast in get() shows.
   */
  private final f appKitProvider;

  private final f picoProvider;

  private final f spidersenseProvider;

  private final f monopolyProvider;

  private final f dormeVanProvider;

  /**
   * The constructor only stores the ten references and calls nothing on them, so all fetching
   * waits until get().
   */
  public InjetFactory(AppModule module, f applicationProvider,
      f secretMenuProvider, f okHttpClientProvider,
      f oracleProvider, f appKitProvider,
      f picoProvider, f spidersenseProvider,
      f monopolyProvider, f dormeVanProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.secretMenuProvider = secretMenuProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.oracleProvider = oracleProvider;
    this.appKitProvider = appKitProvider;
    this.picoProvider = picoProvider;
    this.spidersenseProvider = spidersenseProvider;
    this.monopolyProvider = monopolyProvider;
    this.dormeVanProvider = dormeVanProvider;
  }

  public static InjetFactory create(AppModule module, f applicationProvider,
      f secretMenuProvider, f okHttpClientProvider,
      f oracleProvider, f appKitProvider,
      f picoProvider, f spidersenseProvider,
      f monopolyProvider, f dormeVanProvider) {
    return new InjetFactory(module, applicationProvider, secretMenuProvider, okHttpClientProvider, oracleProvider, appKitProvider, picoProvider, spidersenseProvider, monopolyProvider, dormeVanProvider);
  }

  public static com.dormevan.injet.b provideInjet(AppModule instance, Application application,
      com.dormevan.secretmenu.g secretMenuEntry, OkHttpClient okHttpClient, com.dormevan.oracle.e oracleManager,
      PriceIncreasePopupController appKitPriceIncreasePopupManager,
      com.dormevan.pico.e picoConfigHolder, com.dormevan.spidersense.d spidersense,
      com.dormevan.monopoly.f monopoly, FirstPaywallInfoProvider firstPaywallManager) {
    return (com.dormevan.injet.b) dagger.internal.Preconditions.checkNotNullFromProvides(instance.injet(application, secretMenuEntry, okHttpClient, oracleManager, appKitPriceIncreasePopupManager, picoConfigHolder, spidersense, monopoly, firstPaywallManager));
  }

  @Override
  public com.dormevan.injet.b get() {
    // Values are fetched in parameter order, application first and dormeVanProvider last, so an
    // exception in an early fetch or cast keeps the later fetches from running.
    return provideInjet(module, (Application) applicationProvider.get(),
        (com.dormevan.secretmenu.g) secretMenuProvider.get(), (OkHttpClient) okHttpClientProvider.get(),
        (com.dormevan.oracle.e) oracleProvider.get(), (PriceIncreasePopupController) appKitProvider.get(),
        (com.dormevan.pico.e) picoProvider.get(), (com.dormevan.spidersense.d) spidersenseProvider.get(),
        (com.dormevan.monopoly.f) monopolyProvider.get(), (FirstPaywallInfoProvider) dormeVanProvider.get());
  }
}
