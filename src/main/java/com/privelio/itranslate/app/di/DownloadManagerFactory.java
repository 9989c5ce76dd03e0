/*
 * Exposes only a static provider that asks DownloadModule for a DownloadManager built from a
 * Context, throwing NullPointerException if none comes back.
 */
package com.privelio.itranslate.app.di;

import android.app.DownloadManager;
import android.content.Context;

public abstract class DownloadManagerFactory implements dagger.internal.Factory {

  public static DownloadManager provideDownloadManager(Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(DownloadModule.Companion.provideDownloadManager(context));
  }
}
