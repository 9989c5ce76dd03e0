/*
 * Sets the isUserPremiumUseCase field of an AdConsentManager to the given PlayPassAccessProvider,
 * replacing any earlier value; LegalManagerFactory calls it right after construction.
 */
package com.privelio.itranslate.app.legal;

import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider;

import dagger.a;

public abstract class LegalManagerMembersInjector implements a {
  public static void injectSettings(AdConsentManager instance, PlayPassAccessProvider settings) {
    instance.isUserPremiumUseCase = settings;
  }
}
