/*
 * A single static setter stores an OfflineTranslationManager into FullscreenActivity's
 * offlineRepository field, replacing any earlier value.
 */
package com.privelio.itranslate.app.activities;

import com.privelio.itranslate.app.offline.OfflineTranslationManager;

import dagger.MembersInjector;

public abstract class FullscreenActivity_MembersInjector implements MembersInjector {
  public static void injectOfflineManager(FullscreenActivity instance,
      OfflineTranslationManager offlineRepository) {
    instance.offlineRepository = offlineRepository;
  }
}
