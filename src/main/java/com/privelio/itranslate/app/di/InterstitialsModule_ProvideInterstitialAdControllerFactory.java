/*
 * Dagger factory for InterstitialAdController. On each get() it pulls a Context and an
 * InterstitialAdSettingsStore from their providers and passes them to the static
 * InterstitialsModule.provideInterstitialAdController. Nothing is cached here, so every get() goes
 * through the module method again.
 */
package com.privelio.itranslate.app.di;

import android.content.Context;

import com.privelio.itranslate.app.ads.InterstitialAdController;
import com.privelio.itranslate.app.ads.InterstitialAdSettingsStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InterstitialsModule_ProvideInterstitialAdControllerFactory implements Factory<InterstitialAdController> {
  /**
   * Providers are held rather than their values, so each dependency is resolved only when a
   * controller is requested.
   */
  private final Provider<Context> contextProvider;

  private final Provider<InterstitialAdSettingsStore> settingsStoreProvider;

  public InterstitialsModule_ProvideInterstitialAdControllerFactory(
      Provider<Context> contextProvider, Provider<InterstitialAdSettingsStore> settingsStoreProvider) {
    this.contextProvider = contextProvider;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  @Override
  public InterstitialAdController get() {
    return provideInterstitialAdController();
  }

  public InterstitialAdController provideInterstitialAdController() {
    // The context provider is resolved before the settings store, following argument order. A null
    // from the module method throws NullPointerException instead of reaching the injection site.
    return Preconditions.checkNotNull(InterstitialsModule.provideInterstitialAdController(contextProvider.get(), settingsStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor; the providers stay unresolved until get() is called.
   */
  public static InterstitialsModule_ProvideInterstitialAdControllerFactory create(
      Provider<Context> contextProvider, Provider<InterstitialAdSettingsStore> settingsStoreProvider) {
    return new InterstitialsModule_ProvideInterstitialAdControllerFactory(contextProvider, settingsStoreProvider);
  }
}
