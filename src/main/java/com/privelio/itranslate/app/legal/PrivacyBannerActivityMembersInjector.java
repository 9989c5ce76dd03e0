/*
 * Static helpers that each set one PrivacyBannerActivity field from an injected value: the
 * premium-access provider, the Legal engine and the pico config. They are independent, so call
 * order does not matter, and each simply overwrites its field.
 */
package com.privelio.itranslate.app.legal;

import com.dormevan.legal.Legal;
import com.dormevan.pico.PicoConfigHolder;
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider;

import dagger.a;

public abstract class PrivacyBannerActivityMembersInjector implements a {
  public static void injectSettings(PrivacyBannerActivity instance, PlayPassAccessProvider settings) {
    instance.isUserPremiumUseCase = settings;
  }

  public static void injectLegalEngine(PrivacyBannerActivity instance, Legal legalEngine) {
    instance.legal = legalEngine;
  }

  public static void injectPico(PrivacyBannerActivity instance, PicoConfigHolder pico) {
    instance.pico = pico;
  }
}
