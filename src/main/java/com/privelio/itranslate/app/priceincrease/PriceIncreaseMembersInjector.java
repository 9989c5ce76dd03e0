/*
 * Two static setters that write a DispatchingAndroidInjector and a PicoConfigHolder into the
 * matching fields of a PriceIncreasePopupDialog; they can run in either order and store null
 * unchecked.
 */
package com.privelio.itranslate.app.priceincrease;

import com.dormevan.pico.PicoConfigHolder;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

public abstract class PriceIncreaseMembersInjector implements MembersInjector {
  public static void injectAndroidInjector(PriceIncreasePopupDialog instance,
      DispatchingAndroidInjector androidInjector) {
    instance.androidInjector = androidInjector;
  }

  public static void injectPico(PriceIncreasePopupDialog instance, PicoConfigHolder pico) {
    instance.pico = pico;
  }
}
