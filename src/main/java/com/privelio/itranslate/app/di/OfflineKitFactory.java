/*
 * Supplies a DownloadTracker by resolving a Context from its single provider and passing it to
 * DownloadModule.provideOfflineStorage. A null result throws NullPointerException.
 */
package com.privelio.itranslate.app.di;

import android.content.Context;
import com.cynolor.offlinekit.DownloadTracker;

public final class OfflineKitFactory implements dagger.internal.Factory {

  private final dagger.internal.Factory contextProvider;

  public OfflineKitFactory(
      dagger.internal.Factory contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static OfflineKitFactory create(
      dagger.internal.Factory contextProvider) {
    return new OfflineKitFactory(contextProvider);
  }

  public static DownloadTracker provideOfflineKit(
      Context Context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(DownloadModule.Companion.provideOfflineStorage(Context));
  }

  @Override
  public DownloadTracker get() {
    // Every get() performs a new Context lookup and a new provideOfflineStorage call.
    return provideOfflineKit((Context) contextProvider.get());
  }
}
