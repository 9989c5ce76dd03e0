package com.privelio.itranslate.app.dormevan;

import dagger.internal.f;

/**
 * Produces a PlayPassAccessProvider, not a monopoly object, and makes a new one on every get().
 */
public final class MonopolyFactory implements f {
  private final f monopolyProvider;

  public MonopolyFactory(f monopolyProvider) {
    this.monopolyProvider = monopolyProvider;
  }

  public static MonopolyFactory create(f monopolyProvider) {
    return new MonopolyFactory(monopolyProvider);
  }

  public static PlayPassAccessProvider newInstance(com.dormevan.monopoly.f monopoly) {
    return new PlayPassAccessProvider(monopoly);
  }

  @Override
  public PlayPassAccessProvider get() {
    // The provider result must be a com.dormevan.monopoly.f, or the cast throws.
    return newInstance((com.dormevan.monopoly.f) monopolyProvider.get());
  }
}
