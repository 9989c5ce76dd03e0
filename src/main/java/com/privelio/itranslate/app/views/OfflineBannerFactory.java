/*
 * Dagger factory that creates a new OfflineBanner on each get() call and fetches both the
 * OfflineRepository and the Context from their providers at that moment. The constructor and
 * create only store the providers, while newInstance skips them and takes values that are already
 * available. The banner reads the offline mode and the OK string in its own constructor, so each
 * get() reflects the state at the time of that call.
 */
package com.privelio.itranslate.app.views;

import android.content.Context;

import com.privelio.itranslate.app.offline.OfflineRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfflineBannerFactory implements Factory<OfflineBanner> {
   private final Provider<OfflineRepository> offlineRepositoryProvider;
   private final Provider<Context> contextProvider;

   public OfflineBannerFactory(Provider<OfflineRepository> offlineRepositoryProvider, Provider<Context> contextProvider) {
      this.offlineRepositoryProvider = offlineRepositoryProvider;
      this.contextProvider = contextProvider;
   }

   public static OfflineBannerFactory create(Provider<OfflineRepository> offlineRepositoryProvider, Provider<Context> contextProvider) {
      return new OfflineBannerFactory(offlineRepositoryProvider, contextProvider);
   }

   public static OfflineBanner newInstance(OfflineRepository offlineRepository, Context context) {
      return new OfflineBanner(offlineRepository, context);
   }

   @Override
   public OfflineBanner get() {
      return newInstance(this.offlineRepositoryProvider.get(), this.contextProvider.get());
   }
}
