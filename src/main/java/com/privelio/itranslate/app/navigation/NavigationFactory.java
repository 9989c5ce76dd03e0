/*
 * Builds NavigationViewModel instances from three held objects. get() pulls a
 * PlayPassAccessProvider, UserSettings and NetworkConnectivity from them and passes the three to
 * newInstance, which calls the view-model constructor. create is a static alternative to the
 * constructor, and newInstance can be called directly when the dependencies are already in hand.
 */
package com.privelio.itranslate.app.navigation;

import com.cynolor.appkit.network.NetworkConnectivity;
import com.privelio.itranslate.app.UserSettings;
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider;

import dagger.internal.f;

public final class NavigationFactory implements f<NavigationViewModel> {
  private final f<PlayPassAccessProvider> dormeVanProvider;

  private final f<UserSettings> appProvider;

  private final f<NetworkConnectivity> networkProvider;

  public NavigationFactory(f<PlayPassAccessProvider> dormeVanProvider,
      f<UserSettings> appProvider, f<NetworkConnectivity> networkProvider) {
    this.dormeVanProvider = dormeVanProvider;
    this.appProvider = appProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public NavigationViewModel get() {
    // Java evaluates the arguments left to right, so the three get() calls run in
    // constructor-parameter order. Each call to this method constructs a new view model.
    return newInstance(dormeVanProvider.get(), appProvider.get(), networkProvider.get());
  }

  public static NavigationFactory create(f<PlayPassAccessProvider> dormeVanProvider,
      f<UserSettings> appProvider, f<NetworkConnectivity> networkProvider) {
    return new NavigationFactory(dormeVanProvider, appProvider, networkProvider);
  }

  public static NavigationViewModel newInstance(PlayPassAccessProvider dormeVan,
      UserSettings app, NetworkConnectivity network) {
    return new NavigationViewModel(dormeVan, app, network);
  }
}
