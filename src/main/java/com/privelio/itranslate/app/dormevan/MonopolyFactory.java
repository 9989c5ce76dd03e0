/*
 * Creates a new PlayPassAccessProvider around the Monopoly taken from the held Provider on each
 * get(). newInstance does the same construction for callers that already have a Monopoly, and no
 * instance is cached here.
 */
package com.privelio.itranslate.app.dormevan;

import com.dormevan.monopoly.Monopoly;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MonopolyFactory implements Factory<PlayPassAccessProvider> {
  private final Provider<Monopoly> monopolyProvider;

  public MonopolyFactory(Provider<Monopoly> monopolyProvider) {
    this.monopolyProvider = monopolyProvider;
  }

  public static MonopolyFactory create(Provider<Monopoly> monopolyProvider) {
    return new MonopolyFactory(monopolyProvider);
  }

  public static PlayPassAccessProvider newInstance(Monopoly monopoly) {
    return new PlayPassAccessProvider(monopoly);
  }

  @Override
  public PlayPassAccessProvider get() {
    return newInstance(monopolyProvider.get());
  }
}
