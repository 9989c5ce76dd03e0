package com.privelio.itranslate.app.conjugation;

import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider;

import dagger.internal.f;

/**
 * Every get() creates a separate ConjugationViewModel with a freshly fetched
 * PlayPassAccessProvider, so this class shares nothing between view models.
 */
public final class ConjugationViewModelFactory implements f {
  private final f provider;

  public ConjugationViewModelFactory(f provider) {
    this.provider = provider;
  }

  public static ConjugationViewModelFactory create(f provider) {
    return new ConjugationViewModelFactory(provider);
  }

  public static ConjugationViewModel newInstance(PlayPassAccessProvider playPassAccessProvider) {
    return new ConjugationViewModel(playPassAccessProvider);
  }

  @Override
  public ConjugationViewModel get() {
    return newInstance((PlayPassAccessProvider) provider.get());
  }
}
