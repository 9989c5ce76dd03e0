/*
 * Creates an AdConsentManager in two steps: the constructor receives the application, pico config
 * and legal engine, then LegalManagerMembersInjector sets its premium-check field from a fourth
 * provider. Each get() resolves all four providers again and returns a new, fully injected
 * instance.
 */
package com.privelio.itranslate.app.legal;

import android.app.Application;

import com.dormevan.legal.Legal;
import com.dormevan.pico.PicoConfigHolder;
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider;

import dagger.internal.f;

public final class LegalManagerFactory implements f {
  private final f applicationProvider;

  private final f picoProvider;

  private final f legalProvider;

  private final f settingsProvider;

  public LegalManagerFactory(f applicationProvider, f picoProvider,
      f legalProvider, f settingsProvider) {
    this.applicationProvider = applicationProvider;
    this.picoProvider = picoProvider;
    this.legalProvider = legalProvider;
    this.settingsProvider = settingsProvider;
  }

  public static LegalManagerFactory create(f applicationProvider,
      f picoProvider, f legalProvider, f settingsProvider) {
    return new LegalManagerFactory(applicationProvider, picoProvider, legalProvider, settingsProvider);
  }

  public static AdConsentManager newInstance(Application application, PicoConfigHolder pico,
      Legal legal) {
    // Yields an instance whose isUserPremiumUseCase is not yet set.
    return new AdConsentManager(application, pico, legal);
  }

  @Override
  public AdConsentManager get() {
    AdConsentManager instance = newInstance((Application) applicationProvider.get(), (PicoConfigHolder) picoProvider.get(), (Legal) legalProvider.get());
    // Runs only after construction, so the field is still unset while the constructor executes,
    // and constructor code cannot rely on it.
    LegalManagerMembersInjector.injectSettings(instance, (PlayPassAccessProvider) settingsProvider.get());
    return instance;
  }
}
