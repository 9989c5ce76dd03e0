/*
 * Sets the Legal engine and pico config on a PrivacySettingsActivity; each helper writes one
 * field, overwrites any prior value, and may be called in either order.
 */
package com.privelio.itranslate.app.legal;

import com.dormevan.legal.Legal;
import com.dormevan.pico.PicoConfigHolder;

import dagger.MembersInjector;

public abstract class PrivacySettingsActivityMembersInjector implements MembersInjector {
  public static void injectLegalEngine(PrivacySettingsActivity instance, Legal legalEngine) {
    instance.legal = legalEngine;
  }

  public static void injectPico(PrivacySettingsActivity instance, PicoConfigHolder pico) {
    instance.pico = pico;
  }
}
