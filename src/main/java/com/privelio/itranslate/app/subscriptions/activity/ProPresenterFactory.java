package com.privelio.itranslate.app.subscriptions.activity;

import com.dormevan.monopoly.Monopoly;
import com.dormevan.pico.PicoConfigHolder;
import com.dormevan.spidersense.FlagSetter;
import com.cynolor.appkit.dormevan.PriceIncreasePopupController;
import com.privelio.itranslate.app.dormevan.FirstPaywallInfoProvider;
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider;

import dagger.internal.f;

/**
 * Builds a new SubscriptionPaywallViewModel on every get(). All six dependencies are fetched
 * first, left to right, and nothing is cached.
 */
public final class ProPresenterFactory implements f {
  private final f monopolyProvider;

  private final f priceIncreaseProvider;

  private final f flagSetterProvider;

  private final f firstPaywallProvider;

  private final f playPassProvider;

  private final f picoProvider;

  /**
   * The order is monopoly, price increase, flag setter, first paywall, play pass, pico. The
   * constructor, create, newInstance and the view model constructor all follow it.
   */
  public ProPresenterFactory(f monopolyProvider,
      f priceIncreaseProvider, f flagSetterProvider,
      f firstPaywallProvider, f playPassProvider,
      f picoProvider) {
    this.monopolyProvider = monopolyProvider;
    this.priceIncreaseProvider = priceIncreaseProvider;
    this.flagSetterProvider = flagSetterProvider;
    this.firstPaywallProvider = firstPaywallProvider;
    this.playPassProvider = playPassProvider;
    this.picoProvider = picoProvider;
  }

  public static ProPresenterFactory create(f monopolyProvider,
      f priceIncreaseProvider, f flagSetterProvider,
      f firstPaywallProvider, f playPassProvider,
      f picoProvider) {
    return new ProPresenterFactory(monopolyProvider, priceIncreaseProvider, flagSetterProvider, firstPaywallProvider, playPassProvider, picoProvider);
  }

  public static SubscriptionPaywallViewModel newInstance(Monopoly monopoly,
      PriceIncreasePopupController priceIncrease, FlagSetter flagSetter,
      FirstPaywallInfoProvider firstPaywall, PlayPassAccessProvider playPassAccess,
      PicoConfigHolder pico) {
    return new SubscriptionPaywallViewModel(monopoly, priceIncrease, flagSetter, firstPaywall, playPassAccess, pico);
  }

  @Override
  public SubscriptionPaywallViewModel get() {
    // A provider that yields another type throws ClassCastException here, and then no view model
    // is built.
    return newInstance((Monopoly)monopolyProvider.get(), (PriceIncreasePopupController)priceIncreaseProvider.get(), (FlagSetter)flagSetterProvider.get(), (FirstPaywallInfoProvider)firstPaywallProvider.get(), (PlayPassAccessProvider)playPassProvider.get(), (PicoConfigHolder)picoProvider.get());
  }
}
