/*
 * Wraps the system DownloadManager to fetch remote packs, keep a snapshot of their state and react
 * when a download notification is tapped. enqueueDownload first removes any earlier downloads of
 * the same URI, then queues a request carrying a key header chosen by pack type and returns the
 * new id. refreshDownloads rebuilds the shared downloads set from a full query, and getDownloads
 * exposes that set directly. register must come before unregister, and setNotificationTargets
 * decides which activities onReceive opens on a tap.
 */
package com.cynolor.offlinekit

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.widget.Toast
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import timber.itranslate.TimberLogger

class DownloadTracker(
    private val context: Context
) : BroadcastReceiver() {
    /**
     * One row of a DownloadManager query: fileName is the URI's last path segment and progress is
     * a whole percent computed in refreshDownloads.
     */
    class DownloadInfo(
        val downloadId: Long,
        val fileName: String,
        val status: DownloadStatus,
        val progress: Int,
    ) {
        /**
         * Values mirror the DownloadManager STATUS_ constants; fromValue maps by value rather than
         * ordinal, and anything unmatched, including -1, becomes UNKNOWN.
         */
        enum class DownloadStatus(val value: Int) {
            UNKNOWN(-1),
            PENDING(1),
            RUNNING(2),
            PAUSED(4),
            FAILED(16),
            SUCCESSFUL(8);

            companion object {
                fun fromValue(value: Int): DownloadStatus {
                    return when (value) {
                        1 -> PENDING
                        2 -> RUNNING
                        4 -> PAUSED
                        8 -> SUCCESSFUL
                        16 -> FAILED
                        else -> UNKNOWN
                    }
                }
            }
        }

        /**
         * Identity is the download id alone, so a set keeps one entry per id, and a fresh entry
         * with new progress equals the stale one.
         */
        override fun equals(other: Any?): Boolean = (other as? DownloadInfo)?.downloadId == downloadId

        override fun hashCode(): Int = downloadId.hashCode()

        override fun toString(): String {
            return "Download(downloadId=$downloadId, fileName=$fileName, status=$status, progress=$progress)"
        }
    }

    private val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    private val downloads = mutableSetOf<DownloadInfo>()
    private var notificationTargets: List<Class<*>> = emptyList()
    /**
     * Returns the live internal set rather than a copy, so callers see each later refresh.
     */
    fun getDownloads(): Set<DownloadInfo> = downloads

    /**
     * Registers this object as a non-exported receiver for notification clicks only; pair it with
     * unregister.
     */
    fun register() {
        val filter = IntentFilter()
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED)
        ContextCompat.registerReceiver(context, this, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    /**
     * remove returns how many downloads it removed, so true means the id matched at least one
     * download.
     */
    fun cancelDownload(downloadId: Long): Boolean {
        return downloadManager.remove(downloadId) > 0
    }

    /**
     * The query has no filter, so every download the manager knows is scanned, and ids are kept
     * where the parsed URI equals downloadUri.
     */
    fun removeDownloadsForUri(downloadUri: Uri) {
        val query = DownloadManager.Query()
        val cursor = downloadManager.query(query)
        val idsToRemove = mutableListOf<Long>()

        if (cursor.moveToFirst()) {
            do {
                val id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID))
                val uri = Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI)))

                if (uri == downloadUri) {
                    idsToRemove.add(id)
                }
            } while (cursor.moveToNext())
        }

        cursor.close()

        // Removal errors are swallowed; an exception ends the loop and leaves any later ids in
        // place.
        runCatching {
            idsToRemove.forEach { downloadId ->
                downloadManager.remove(downloadId)
            }
        }
    }

    /**
     * Returns the new download id, or null when building the request throws.
     */
    fun enqueueDownload(tensorPackDownload: RemotePackInfo, title: String): Long? {
        // Clearing earlier entries for the same URI leaves one live download per pack.
        removeDownloadsForUri(tensorPackDownload.downloadUri)

        val request =
            DownloadManager.Request(tensorPackDownload.downloadUri).apply {
                try {
                    // A null type places the file at the root of the app's external files
                    // directory under rawFileName.
                    setDestinationInExternalFilesDir(
                        context,
                        null,
                        tensorPackDownload.rawFileName,
                    )
                    // Attach the API key that matches the pack type.
                    val secrets = com.dormevan.security.appsecrets.AppSecrets.PROVIDER.create()
                    // The key is picked by pack subtype; other subtypes get no header.
                    val key = when (tensorPackDownload) {
                        is com.cynolor.offlinekit.translation.TranslationPackDownload ->
                            secrets.deobfuscate(com.cynolor.offlinekit.vault.ApiKeyVault.translationKey())
                        is com.cynolor.offlinekit.speechrecognition.SpeechRecognitionPackDownload ->
                            secrets.deobfuscate(com.cynolor.offlinekit.vault.ApiKeyVault.speechKey())
                        else -> ""
                    }
                    if (key.isNotEmpty()) addRequestHeader("X-API-Key", key)
                } catch (e: Exception) {
                    TimberLogger.logError(
                        Exception(
                            "${e.message} " +
                                "for ${tensorPackDownload.rawFileName} " +
                                "with context directory ${context.filesDir.absolutePath}",
                        ),
                    )
                    Toast.makeText(
                        context,
                        context.getString(
                            TextIds.TEXT_THIRD,
                        ),
                        Toast.LENGTH_SHORT,
                    ).show()
                    // apply is inline, so this returns null from enqueueDownload itself and
                    // nothing is enqueued.
                    return null
                }

                // Hides the download from the system Downloads app, while the title still labels
                // its notification.
                setVisibleInDownloadsUi(false)
                setTitle(title)
            }

        return downloadManager.enqueue(request)
    }

    fun setNotificationTargets(targets: List<Class<*>>) {
        notificationTargets = targets
    }

    /**
     * Call only after register; unregistering a receiver that is not registered throws.
     */
    fun unregister() {
        context.unregisterReceiver(this)
    }

    @SuppressLint("Range")
    fun refreshDownloads(): Boolean {
        // A failing query returns false and leaves the current set untouched.
        val cursor = runCatching { downloadManager.query(DownloadManager.Query()) }.getOrNull() ?: return false
        // The result is built in a local set first, so the shared set is swapped only after the
        // whole cursor is read.
        val downloads = mutableSetOf<DownloadInfo>()

        if (cursor.moveToFirst()) {
            do {
                val id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID))
                val uri = Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI)))
                val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                val soFar = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                val total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                // For example, 50 of 200 bytes gives 25; an unknown total of -1, or zero, gives 0.
                val progress = if (total > 0) ((soFar.toFloat() / total) * 100f).toInt() else 0

                // Rows whose URI has no last path segment are skipped.
                uri.lastPathSegment?.let { lastPathSegment ->
                    downloads.add(
                        DownloadInfo(id, lastPathSegment, DownloadInfo.DownloadStatus.fromValue(status), progress),
                    )
                }
            } while (cursor.moveToNext())
        }

        cursor.close()

        this.downloads.clear()
        this.downloads.addAll(downloads)

        // True only when at least one download was found.
        return this.downloads.size > 0
    }

    override fun onReceive(
        context: Context,
        receivedIntent: Intent,
    ) {
        val action = receivedIntent.action
        // Other actions, or a tap with no targets set, are ignored.
        if (action == DownloadManager.ACTION_NOTIFICATION_CLICKED && notificationTargets.isNotEmpty()) {
            val builder = TaskStackBuilder.create(context)
            // Targets form a back stack in list order, so the last one is shown on top.
            notificationTargets.forEach { target ->
                builder.addNextIntent(Intent(context, target))
            }
            builder.startActivities()
        }
    }
}
