/*
 * Builds download-related objects from a Context: the system DownloadManager and a new
 * DownloadTracker on every call.
 */
package com.privelio.itranslate.app.di

import android.app.DownloadManager
import android.content.Context
import com.cynolor.offlinekit.DownloadTracker

abstract class DownloadModule {

    companion object {

        fun provideDownloadManager(context: Context): DownloadManager {
            // The cast throws if the service lookup returns null.
            return context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        }

        fun provideOfflineStorage(context: Context): DownloadTracker = DownloadTracker(context)

    }

}
