/*
 * Dagger module that provides the system DownloadManager as a singleton, looked up through the
 * injected Context.
 */
package com.privelio.itranslate.app.injection

import android.app.DownloadManager
import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Provides the [DownloadManager] system service.
 */
@Module
abstract class DownloadManagerProvider {
    companion object {
        @Singleton
        @Provides
        fun getDownloadManager(context: Context): DownloadManager {
            // The cast to the non-null type throws if the service lookup returns null.
            return context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        }
    }
}
