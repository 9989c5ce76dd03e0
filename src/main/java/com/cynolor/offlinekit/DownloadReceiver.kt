/*
 * Tracks and manages pack files fetched through the system DownloadManager. syncDownloadStates
 * reads every download row, turns each into a Download snapshot and replaces the cached set
 * exposed as downloads. enqueueDownload first deletes earlier downloads of the same URI, then
 * queues a request that saves into the app's external files directory. Once registered, the
 * receiver answers download-notification clicks by opening targetActivities as one task stack, and
 * unregister should only follow a matching register.
 */
package com.cynolor.offlinekit

import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.widget.Toast
import androidx.core.app.TaskStackBuilder
import com.cynolor.offlinekit.packdownload.TranslationPackDownload
import com.cynolor.offlinekit.speech.SpeechRecognitionPackDownload

class DownloadReceiver(private val context: Context) : BroadcastReceiver() {

    /**
     * Equality and hash use only downloadId, so a set keeps one entry per download whatever its
     * status or progress.
     */
    class Download(
        val downloadId: Long,
        val fileName: String,
        val status: DownloadStatus,
        val progress: Int
    ) {
        /**
         * UNKNOWN(-1) absorbs any status code that fromValue does not list.
         */
        enum class DownloadStatus(val value: Int) {

            UNKNOWN(-1),
            PENDING(DownloadManager.STATUS_PENDING),
            RUNNING(DownloadManager.STATUS_RUNNING),
            PAUSED(DownloadManager.STATUS_PAUSED),
            FAILED(DownloadManager.STATUS_FAILED),
            SUCCESSFUL(DownloadManager.STATUS_SUCCESSFUL);

            companion object {

                fun fromValue(value: Int) = when (value) {
                    DownloadManager.STATUS_PENDING -> PENDING
                    DownloadManager.STATUS_RUNNING -> RUNNING
                    DownloadManager.STATUS_PAUSED -> PAUSED
                    DownloadManager.STATUS_FAILED -> FAILED
                    DownloadManager.STATUS_SUCCESSFUL -> SUCCESSFUL
                    else -> UNKNOWN
                }
            }
        }

        override fun equals(other: Any?): Boolean {
            return (other as? Download)?.downloadId == downloadId
        }

        override fun hashCode(): Int {
            return downloadId.hashCode()
        }

        override fun toString(): String {
            return "Download(downloadId=$downloadId, fileName=$fileName, status=$status, progress=$progress)"
        }
    }

    /**
     * Read only through downloads, and replaced as a whole on each syncDownloadStates call.
     */
    private val downloadSet = mutableSetOf<Download>()
    val downloads: Set<Download>
        get() = downloadSet
    /**
     * Started in list order, so the last class ends up on top and the earlier ones form its back
     * stack; an empty list makes clicks do nothing.
     */
    var targetActivities: List<Class<out Activity>> = listOf()

    private val downloadManager: DownloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    fun register() {
        val filter = IntentFilter().apply { addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED) }
        context.registerReceiver(this, filter)
    }

    fun unregister() {
        context.unregisterReceiver(this)
    }

    /**
     * Returns true whenever at least one download is listed after the sync, whether or not it was
     * already known.
     */
    fun syncDownloadStates(): Boolean {

        val query = DownloadManager.Query()
        val cursor = downloadManager.query(query)
        var newDownloadsPresent = false

        val currentDownloads = mutableSetOf<Download>()

        if (cursor != null) {
            if (cursor.moveToFirst()) {

                do {
                    val id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID))
                    val uri = Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI)))
                    val statusCode = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                    val downloadedSize = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                    val totalSize = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                    // For example, 250 of 1000 bytes gives 25. A total of zero or below, as when
                    // the size is not yet known, leaves progress at 0 and avoids dividing by zero.
                    val progress = if (totalSize > 0) (downloadedSize.toFloat() / totalSize.toFloat() * 100).toInt() else 0

                    // Rows whose URI has no last path segment are left out of the set.
                    uri.lastPathSegment?.let { fileName ->
                        currentDownloads.add(Download(id, fileName, Download.DownloadStatus.fromValue(statusCode), progress))
                    }

                } while (cursor.moveToNext())
            }
            cursor.close()
        }

        // Clearing before adding drops downloads that no longer exist in the system.
        downloadSet.clear()
        downloadSet.addAll(currentDownloads)
        newDownloadsPresent = downloadSet.size > 0
        return newDownloadsPresent
    }

    override fun onReceive(context: Context, receivedIntent: Intent) {

        if (receivedIntent.action == DownloadManager.ACTION_NOTIFICATION_CLICKED) {
            if (targetActivities.isNotEmpty()) {

                TaskStackBuilder.create(context)
                    .apply { targetActivities.forEach { addNextIntent(Intent(context, it)) } }
                    .startActivities()
            }
        }
    }

    /**
     * DownloadManager.remove returns how many downloads it removed, so true means at least one was
     * removed.
     */
    fun removeDownload(downloadId: Long): Boolean {
        val result = downloadManager.remove(downloadId)
        return result > 0
    }

    /**
     * Matching ids are gathered first and only removed after the cursor is closed.
     */
    fun removeDownloadsForUri(downloadUri: Uri) {

        val query = DownloadManager.Query()
        val cursor = downloadManager.query(query)
        val downloadsToRemove = mutableListOf<Long>()

        if (cursor.moveToFirst()) {

            do {
                val id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID))
                val uri = Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI)))

                // Uri equality compares the full string form, so only exact URI matches are
                // removed.
                if (uri == downloadUri) {
                    downloadsToRemove.add(id)
                }
            } while (cursor.moveToNext())
        }
        cursor.close()

        for (downloadId in downloadsToRemove) {
            downloadManager.remove(downloadId)
        }
    }

    fun enqueueDownload(tensorPackDownload: RemotePack, title: String): Long? {

        // Ensures a new request for a URI does not sit beside older downloads of that same URI.
        removeDownloadsForUri(tensorPackDownload.uri)

        val request = DownloadManager.Request(tensorPackDownload.uri)

        try {
            // This can throw when the external files directory is unavailable, which sends control
            // to the catch block.
            request.setDestinationInExternalFilesDir(context, null, tensorPackDownload.packFileName)

            // The header is picked by pack type, and other RemotePack types are sent without one.
            val apiKey = when (tensorPackDownload) {
                is TranslationPackDownload -> "TRANSLATION_PACK_API_KEY"
                is SpeechRecognitionPackDownload -> "SPEECH_PACK_API_KEY"
                else -> ""
            }

            if (apiKey.isNotEmpty()) {
                request.addRequestHeader("X-API-Key", apiKey)
            }
        } catch (e: Exception) {
            // On failure, the file name and internal files path are logged, a toast is shown, and
            // null tells the caller that nothing was queued.
            val message = "${e.message} for ${tensorPackDownload.packFileName} with context directory ${context.filesDir.absolutePath}"
            n.a.b.e(Exception(message))
            Toast.makeText(context, context.getString(R.string.toast_translation_package_damaged), Toast.LENGTH_SHORT).show()
            return null
        }

        // The download is hidden from the Downloads app. The returned id is what removeDownload
        // takes and what later appears in downloads.
        request.setVisibleInDownloadsUi(false)
        request.setTitle(title)
        return downloadManager.enqueue(request)
    }
}
