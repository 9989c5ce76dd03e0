/*
 * Dagger factory for SubscriptionPaywallViewModel, built from six collaborators: Monopoly, the
 * price-increase popup controller, a FlagSetter, first-paywall info, PlayPassAccessProvider and
 * the PicoConfigHolder. The six providers are raw-typed, so the constructor and create accept any
 * Provider. Types are checked only in get, which casts each fetched value before handing all six
 * to newInstance. Every get builds a new view model.
 */
package com.privelio.itranslate.app.subscriptions.activity;

import com.dormevan.monopoly.Monopoly;
import com.dormevan.pico.PicoConfigHolder;
import com.dormevan.spidersense.FlagSetter;
import com.cynolor.appkit.dormevan.PriceIncreasePopupController;
import com.privelio.itranslate.app.dormevan.FirstPaywallInfoProvider;
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProPresenterFactory implements Factory<SubscriptionPaywallViewModel> {
  /**
   * Because the Provider is raw, a binding that yields some other type still compiles. It only
   * fails, with ClassCastException, when get casts the value.
   */
  private final Provider monopolyProvider;

  private final Provider priceIncreaseProvider;

  private final Provider flagSetterProvider;

  private final Provider firstPaywallProvider;

  private final Provider playPassProvider;

  private final Provider picoProvider;

  public ProPresenterFactory(Provider monopolyProvider,
      Provider priceIncreaseProvider, Provider flagSetterProvider,
      Provider firstPaywallProvider, Provider playPassProvider,
      Provider picoProvider) {
    this.monopolyProvider = monopolyProvider;
    this.priceIncreaseProvider = priceIncreaseProvider;
    this.flagSetterProvider = flagSetterProvider;
    this.firstPaywallProvider = firstPaywallProvider;
    this.playPassProvider = playPassProvider;
    this.picoProvider = picoProvider;
  }

  public static ProPresenterFactory create(Provider monopolyProvider,
      Provider priceIncreaseProvider, Provider flagSetterProvider,
      Provider firstPaywallProvider, Provider playPassProvider,
      Provider picoProvider) {
    return new ProPresenterFactory(monopolyProvider, priceIncreaseProvider, flagSetterProvider, firstPaywallProvider, playPassProvider, picoProvider);
  }

  /**
   * Typed entry point that takes ready values, so callers bypass the providers and their casts
   * entirely.
   */
  public static SubscriptionPaywallViewModel newInstance(Monopoly monopoly,
      PriceIncreasePopupController priceIncrease, FlagSetter flagSetter,
      FirstPaywallInfoProvider firstPaywall, PlayPassAccessProvider playPassAccess,
      PicoConfigHolder pico) {
    return new SubscriptionPaywallViewModel(monopoly, priceIncrease, flagSetter, firstPaywall, playPassAccess, pico);
  }

  @Override
  public SubscriptionPaywallViewModel get() {
    // Values are fetched left to right. If monopolyProvider, for example, returns the wrong type,
    // its cast throws before any later provider is asked.
    return newInstance((Monopoly)monopolyProvider.get(), (PriceIncreasePopupController)priceIncreaseProvider.get(), (FlagSetter)flagSetterProvider.get(), (FirstPaywallInfoProvider)firstPaywallProvider.get(), (PlayPassAccessProvider)playPassProvider.get(), (PicoConfigHolder)picoProvider.get());
  }
}
