/*
 * Dagger factory that builds a new GooglePlayWarning on each get() call, taking the
 * OfflineRepository from its provider at that moment. create only wraps a provider, and
 * newInstance builds a warning straight from a repository that is already available.
 */
package com.privelio.itranslate.app.views;

import com.privelio.itranslate.app.offline.OfflineRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GooglePlayWarningFactory implements Factory<GooglePlayWarning> {
   private final Provider<OfflineRepository> offlineRepositoryProvider;

   public GooglePlayWarningFactory(Provider<OfflineRepository> offlineRepositoryProvider) {
      this.offlineRepositoryProvider = offlineRepositoryProvider;
   }

   public static GooglePlayWarningFactory create(Provider<OfflineRepository> offlineRepositoryProvider) {
      return new GooglePlayWarningFactory(offlineRepositoryProvider);
   }

   public static GooglePlayWarning newInstance(OfflineRepository offlineRepository) {
      return new GooglePlayWarning(offlineRepository);
   }

   @Override
   public GooglePlayWarning get() {
      // The provider is queried here and not at construction, so each warning reads the
      // repository's current offline state.
      return newInstance(this.offlineRepositoryProvider.get());
   }
}
