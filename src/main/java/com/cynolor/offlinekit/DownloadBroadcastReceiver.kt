/*
 * Reacts to the download-complete broadcast by looking up the finished download in DownloadManager
 * and queuing an UnpackWorker job with its id, local URI and title. onReceive calls super first,
 * which in DaggerBroadcastReceiver performs injection; downloadManager is lateinit and must be set
 * before findDownloadInfo runs. setTaskStack writes the activity classes into a static field on
 * UnpackWorker, so every later worker run sees the same list.
 */
package com.cynolor.offlinekit

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.net.toUri
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import dagger.android.DaggerBroadcastReceiver

class DownloadBroadcastReceiver : DaggerBroadcastReceiver() {

    lateinit var downloadManager: DownloadManager

    private fun findDownloadInfo(downloadId: Long): Pair<Uri?, String?> {

        // Only successful downloads are queried; the loop scans the rows for the matching id and
        // closes the cursor on both exit paths, returning (null, null) when nothing matches, for
        // example when the download failed.
        val query = DownloadManager.Query().apply { setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL) }
        val cursor = downloadManager.query(query)

        if (cursor.moveToFirst())
            do {
                if (cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID)) == downloadId) {
                    val downloadUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)).toUri()
                    val downloadTitle = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE))

                    cursor.close()
                    return Pair(downloadUri, downloadTitle)
                }
            } while (cursor.moveToNext())

        cursor.close()

        return Pair(null, null)
    }

    companion object {
        fun setTaskStack(taskStack: List<*>) {
            // Entries that are not Class objects are dropped silently.
            UnpackWorker.activityClasses = taskStack.filterIsInstance<Class<*>>()
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)

        if (intent?.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
            val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)

            // -1 is the default when the extra is absent, so such intents are ignored.
            if (downloadId != -1L) {
                val (downloadUri, downloadTitle) = findDownloadInfo(downloadId)

                if (downloadUri != null && downloadTitle != null && context != null) {
                    val data = Data.Builder().apply {
                        putLong("downloadId", downloadId)
                        putString("downloadUri", downloadUri.toString())
                        putString("downloadTitle", downloadTitle)

                    }.build()

                    // If the expedited quota is used up, the request runs as ordinary work instead
                    // of failing.
                    val workRequest = OneTimeWorkRequestBuilder<UnpackWorker>()
                        .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                        .setInputData(data).build()

                    WorkManager.getInstance(context).enqueue(workRequest)
                }
            }
        }
    }
}
