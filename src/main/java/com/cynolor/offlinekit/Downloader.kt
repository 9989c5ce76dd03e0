/*
 * Wraps the system DownloadManager to fetch language packs and keep a snapshot of download state.
 * enqueue first drops earlier downloads of the same pack URI through removeDownloadsFor, then
 * queues a request hidden from the Downloads UI and saved under the pack name in the app's
 * external files directory. refreshDownloads rebuilds the shared downloads set from a query, and
 * getDownloads exposes that same set. As a BroadcastReceiver it has to be registered with register
 * before notification clicks can launch the intent given to setPendingIntent, and unregister
 * undoes that.
 */
package com.cynolor.offlinekit

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import com.cynolor.translationkit.dialects.DialectDataSource

class Downloader(private val context: Context, private val dialectDataSource: DialectDataSource) : BroadcastReceiver() {

  private val downloadManager: DownloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE)
      as DownloadManager
  /**
   * Intent started when a download notification is clicked; while null, clicks do nothing.
   */
  private var pendingIntent: Intent? = null
  /**
   * Last snapshot from refreshDownloads, kept in the query's row order; since Download equality is
   * by id, one id appears at most once.
   */
  private val downloads: LinkedHashSet<Download> = LinkedHashSet<Download>()

  fun setPendingIntent(pendingIntent: Intent?) {
    this.pendingIntent = pendingIntent
  }

  /**
   * Returns the live set itself, so its contents change after each refreshDownloads call.
   */
  fun getDownloads(): Set<Download> = downloads

  /**
   * Only notification-click broadcasts reach onReceive; call unregister on the same instance to
   * stop them.
   */
  fun register() {
    val intentFilter = IntentFilter()
    intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED)
    context.registerReceiver(this, intentFilter)
  }

  fun unregister() {
    context.unregisterReceiver(this)
  }

  /**
   * Returns the DownloadManager id of the new request, the value cancel expects.
   */
  fun enqueue(languagePack: LanguagePack): Long? {

    // Remove earlier downloads of the same pack before enqueuing it again
    removeDownloadsFor(languagePack)

    val request = DownloadManager.Request(languagePack.downloadUri)
    request.setDestinationInExternalFilesDir(context, null, languagePack.packName)
    request.setVisibleInDownloadsUi(false)

    val fromLanguage = languagePack.getFirstLocalizedName()
    val toLanguage = languagePack.getSecondLocalizedName()

    // Example: for localized names English and German the title is the offline_translation string
    // followed by " English - German".
    request.setTitle(context.getString(R.string.offline_translation) + " " + fromLanguage + " - " + toLanguage)
    request.setDescription("$fromLanguage - $toLanguage")

    return downloadManager.enqueue(request)
  }

  fun cancel(id: Long): Boolean {
    return downloadManager.remove(id) > 0
  }

  /**
   * Every download whose URI equals the pack's URI is removed, whatever its status. Ids are
   * gathered first and removed only after the cursor is closed, so no rows are removed while the
   * cursor still reads them.
   */
  fun removeDownloadsFor(languagePack: LanguagePack) {
    val query = DownloadManager.Query()
    val cursor = downloadManager.query(query)
    val ids = ArrayList<Long>()

    if (cursor.moveToFirst()) {
      do {
        val id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID))
        val downloadUri = Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI)))
        if (downloadUri == languagePack.downloadUri) {
          ids.add(id)
        }
      } while (cursor.moveToNext())
    }

    cursor.close()

    for (id in ids) {
      downloadManager.remove(id)
    }
  }

  /**
   * Returns true when the query listed at least one download.
   */
  fun refreshDownloads(): Boolean {

    val query = DownloadManager.Query()
    val cursor = downloadManager.query(query)

    val downloads = LinkedHashSet<Download>()

    cursor?.let {
      if (cursor.moveToFirst()) {
        do {
          val id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID))
          val uri = Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI)))
          val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
          val bytesDownloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
          val bytesTotal = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
          // Example: 512 of 2048 bytes gives 25; a zero or negative total gives 0 instead of
          // dividing.
          val progress = if (bytesTotal > 0) (bytesDownloaded / bytesTotal.toFloat() * 100).toInt() else 0
          val fileName = uri.lastPathSegment
          val statusValue = Download.Status.fromCode(status)

          downloads.add(Download(id, fileName, statusValue, progress))
        } while (cursor.moveToNext())
      }

      cursor.close()
    }

    // The set is refilled in place instead of being replaced, so the reference handed out by
    // getDownloads stays current.
    this.downloads.clear()
    this.downloads.addAll(downloads)

    return this.downloads.size > 0
  }

  override fun onReceive(context: Context, receivedIntent: Intent) {
    if (receivedIntent.action == DownloadManager.ACTION_NOTIFICATION_CLICKED) {
      // The stored intent is started with the receiving context; if none was set, the click is
      // ignored.
      pendingIntent?.let { context.startActivity(it) }
    }
  }

  class Download(private val downloadId: Long, private val fileName: String, private val status: Status, private val progress: Int) {

    fun getDownloadId(): Long {
      return downloadId
    }

    fun getFileName(): String {
      return fileName
    }

    fun getStatus(): Status {
      return status
    }

    fun getProgress(): Int {
      return progress
    }

    /**
     * Two downloads are equal when their ids match, whatever their file name, status or progress.
     */
    override fun equals(other: Any?): Boolean {
      if (downloadId == (other as? Download)?.downloadId) return true
      return false
    }

    override fun hashCode(): Int {
      return downloadId.hashCode()
    }

    override fun toString(): String {
      return "Download(downloadId=$downloadId, fileName=$fileName, status=$status, progress=$progress)"
    }

    enum class Status(value: Int) {

      UNKNOWN(-1),
      PENDING(DownloadManager.STATUS_PENDING),
      RUNNING(DownloadManager.STATUS_RUNNING),
      PAUSED(DownloadManager.STATUS_PAUSED),
      FAILED(DownloadManager.STATUS_FAILED),
      SUCCESSFUL(DownloadManager.STATUS_SUCCESSFUL);

      companion object {
        /**
         * Any code other than the five listed maps to UNKNOWN.
         */
        fun fromCode(code: Int) : Status {
          return when (code) {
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
  }
}
