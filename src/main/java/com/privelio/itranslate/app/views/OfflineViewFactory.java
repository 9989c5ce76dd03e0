/*
 * Builds GooglePlayInstallWarning objects from two injected providers, one for the offline
 * translation manager and one for the monopoly argument. The constructor or create stores both
 * providers. Each get call reads both, casts them, and passes them to newInstance, which calls the
 * warning's constructor directly.
 */
package com.privelio.itranslate.app.views;

import com.privelio.itranslate.app.offline.OfflineTranslationManager;

import dagger.internal.f;

public final class OfflineViewFactory implements f {
  /**
   * The bare f here is the imported dagger.internal.f, distinct from the com.dormevan.monopoly.f
   * argument type.
   */
  private final f offlineFactory;

  private final f monopolyFactory;

  public OfflineViewFactory(f offlineTranslationManagerProvider, f monopolyProvider) {
    offlineFactory = offlineTranslationManagerProvider;
    monopolyFactory = monopolyProvider;
  }

  public static OfflineViewFactory create(
      f offlineTranslationManagerProvider, f monopolyProvider) {
    return new OfflineViewFactory(offlineTranslationManagerProvider, monopolyProvider);
  }

  public static GooglePlayInstallWarning newInstance(
      OfflineTranslationManager offlineTranslationManager, com.dormevan.monopoly.f monopoly) {
    return new GooglePlayInstallWarning(offlineTranslationManager, monopoly);
  }

  @Override
  public GooglePlayInstallWarning get() {
    return newInstance(
        (OfflineTranslationManager) offlineFactory.get(),
        (com.dormevan.monopoly.f) monopolyFactory.get());
  }
}
