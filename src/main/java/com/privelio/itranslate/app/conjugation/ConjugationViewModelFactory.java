/*
 * Builds a new ConjugationViewModel on every get(), using a PlayPassAccessProvider taken from the
 * held Provider, so the factory never hands the same view model out twice.
 */
package com.privelio.itranslate.app.conjugation;

import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConjugationViewModelFactory implements Factory<ConjugationViewModel> {
  private final Provider<PlayPassAccessProvider> provider;

  public ConjugationViewModelFactory(Provider<PlayPassAccessProvider> provider) {
    this.provider = provider;
  }

  public static ConjugationViewModelFactory create(Provider<PlayPassAccessProvider> provider) {
    return new ConjugationViewModelFactory(provider);
  }

  /**
   * newInstance lets callers that already hold the dependency construct the view model without
   * going through a Provider.
   */
  public static ConjugationViewModel newInstance(PlayPassAccessProvider playPassAccessProvider) {
    return new ConjugationViewModel(playPassAccessProvider);
  }

  @Override
  public ConjugationViewModel get() {
    return newInstance(provider.get());
  }
}
