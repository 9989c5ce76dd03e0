package com.privelio.itranslate.app.injection;

import android.app.DownloadManager;
import android.content.Context;

public final class DownloadManagerFactory {
    /**
     * Static-only. Builds through DownloadManagerProvider.Companion with the given context on each call.
     */
    public static DownloadManager provideDownloadManager(Context context) {

        return dagger.internal.Preconditions.checkNotNull(DownloadManagerProvider.Companion.getDownloadManager(context));
    }
}
