package com.privelio.itranslate.app.injection;

import android.app.DownloadManager;
import android.content.Context;

public final class DownloadManagerFactory {
    /**
     * Static-only. Builds through DownloadModule.Companion with the given context on each call.
     */
    public static DownloadManager provideDownloadManager(Context context) {

        return (DownloadManager) h.a.h_2.e(DownloadModule.Companion.provideDownloadManager(context));
    }
}
