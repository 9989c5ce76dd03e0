package com.cynolor.offlinekit

import android.app.Activity
import android.app.DownloadManager
import android.app.IntentService
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder

import languagepack.PackFiles
import languagepack.R

import logging.Logger

import q0.a_2

import java.io.File

/**
 * Runs each incoming work intent on the IntentService's worker thread. It validates the extras,
 * moves the downloaded archive into the offline directory, un-gzips and then un-tars it while
 * reporting progress, and deletes older numbered copies. Progress and failures go out both as
 * intents passed to a_2.b(this).d and as a single notification with id our_notification_id.
 */
class UnpackServiceIntent : IntentService("UnpackServiceIntent") {
    companion object {
        /**
         * DOWNLOAD_ID and PARAM_DOWNLOAD_ID hold the same key string; the first names the incoming
         * extra and the second names the outgoing broadcast extra.
         */
        const val DOWNLOAD_ID = "downloadId"
        const val DOWNLOAD_URI = "downloadUri"
        const val DOWNLOAD_TITLE = "downloadTitle"

        const val INTENT_ACTION_UNPACK_UPDATE = "INTENT_ACTION_UNPACK_UPDATE"
        const val INTENT_ACTION_UNPACK_FAILED = "INTENT_ACTION_UNPACK_FAILED"

        const val PARAM_DOWNLOAD_ID = "downloadId"
        const val PARAM_FILE_NAME = "fileName"
        const val PARAM_PROGRESS = "progress"
        const val PARAM_FINISHED = "finished"
        const val PARAM_FAILURE_REASON = "reason"

        private const val our_notification_id = 123
        private const val CHANNEL_ID = "iTranslate"
        /**
         * Activities used to build the notification's back stack; when this list is empty, the
         * notification gets no tap intent.
         */
        var backStackActivities = listOf<Class<out Activity>>()
    }

    /**
     * Assigned in onHandleIntent only after the extras pass validation, so the notification
     * helpers below must not run before that.
     */
    private lateinit var notificationManager: NotificationManager

    private fun sendUpdateBroadcast(downloadId: Long, fileName: String, progress: Int, finished: Boolean) {
        val msg = Intent(INTENT_ACTION_UNPACK_UPDATE)
        msg.putExtra(PARAM_DOWNLOAD_ID, downloadId)
        msg.putExtra(PARAM_FILE_NAME, fileName)
        msg.putExtra(PARAM_PROGRESS, progress)
        msg.putExtra(PARAM_FINISHED, finished)
        a_2.b(this).d(msg)
    }

    /**
     * Each argument is optional, and a null one leaves its extra out of the intent, so receivers
     * must check whether an extra is present.
     */
    private fun sendUnpackFailedBroadcast(downloadId: Long?, fileName: String?, reason: String?) {
        val msg = Intent(INTENT_ACTION_UNPACK_FAILED)
        downloadId?.let    { msg.putExtra(PARAM_DOWNLOAD_ID, it) }
        fileName?.let      { msg.putExtra(PARAM_FILE_NAME, it) }
        reason?.let        { msg.putExtra(PARAM_FAILURE_REASON, it) }
        a_2.b(this).d(msg)
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from API 26, so on older versions no channel is
        // created.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

        val name = "Language Pack Installation"
        val descriptionText = "Installation progress of downloaded language packs"
        val importance = NotificationManager.IMPORTANCE_LOW
        val channel = NotificationChannel(CHANNEL_ID, name, importance).apply {
            description = descriptionText
            enableVibration(false)
        }

        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Every call posts under the same notification id, so it replaces the previous notification,
     * and setOnlyAlertOnce keeps these updates from alerting again.
     */
    private fun showProgressNotification(downloadTitle: String?, progress: Int): Notification {
        val useBackstack = !backStackActivities.isEmpty()
        var pendingIntent: PendingIntent? = null

        if (useBackstack) {
            pendingIntent = TaskStackBuilder.j(this).run {
                backStackActivities.map { Intent(this@UnpackServiceIntent, it) }.forEach(::e)
                // The request code comes from the current time truncated to an Int.
                getPendingIntent(System.currentTimeMillis().toInt(), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            }
        }

        val notificationBuilder = NotificationCompat.Builder(this, CHANNEL_ID)
            .r(R.drawable.ic_notification_icon)
            .j(getString(R.string.installing_xyz, downloadTitle))
            .setProgress(100, progress, progress == 0)
            .setOnlyAlertOnce(true)

        if (pendingIntent != null) {
            notificationBuilder.h(pendingIntent)
        }
        val notification = notificationBuilder.build()

        notificationManager.notify(our_notification_id, notification)
        return notification
    }

    private fun removeDownload(downloadId: Long) {
        val retrievedDownloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // DownloadManager.remove cancels the entry and drops it from the manager's records.
        retrievedDownloadManager.remove(downloadId)
    }

    override fun onHandleIntent(workIntent: Intent?) {
        Logger.debug("onHandleIntent start")

        // These early returns sit outside the try, so the finally block never touches
        // notificationManager before it has been assigned.
        if (workIntent == null || !workIntent.hasExtra(DOWNLOAD_ID)) {
            sendUnpackFailedBroadcast(null, null, "Missing download id.")
            return
        }
        if (!workIntent.hasExtra(DOWNLOAD_URI)) {
            sendUnpackFailedBroadcast(null, null, "Missing download uri.")
            return
        }
        if (!workIntent.hasExtra(DOWNLOAD_TITLE)) {
            sendUnpackFailedBroadcast(null, null, "Missing download title.")
            return
        }

        // hasExtra was checked above, so -1 appears only if the extra is not a Long.
        val downloadId = workIntent.getLongExtra(DOWNLOAD_ID, -1)
        val downloadUriString = workIntent.getStringExtra(DOWNLOAD_URI) ?: ""
        if (downloadUriString.isEmpty()) {
            sendUnpackFailedBroadcast(downloadId, null, "Download uri invalid.")
            return
        }
        val downloadUri = Uri.parse(downloadUriString)
        val downloadFilename = downloadUri.lastPathSegment ?: ""
        val title = workIntent.getStringExtra(DOWNLOAD_TITLE)

        if (downloadFilename.isEmpty()) {
            sendUnpackFailedBroadcast(downloadId, null, "Download uri invalid.")
            return
        }
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        createNotificationChannel()

        try {
            val lpi = PackFiles
            val offlineDirectory = lpi.getOfflineDirectory(this)
            // A null path ends the work silently: no failure broadcast is sent, but the finally
            // block still cancels the notification.
            val sourcePath = lpi.getFilePath(this, downloadUri) ?: return

            val downloadFile = File(sourcePath)

            sendUpdateBroadcast(downloadId, downloadFilename, 0, false)
            val n = showProgressNotification(title, 0)
            // The first notification is posted and then promoted to foreground under the same id,
            // which keeps the service running through the long file work.
            startForeground(our_notification_id, n)

            // 3. Move the downloaded file into the offline directory
            Logger.debug("moveFile ${downloadFile.parent}/${downloadFile.name} to $offlineDirectory")
            val movedFile = lpi.moveFile("${downloadFile.parent}/", downloadFile.name, offlineDirectory.absolutePath)
            // This runs whether or not the move succeeded.
            removeDownload(downloadId)
            if (movedFile == null) {
                downloadFile.delete()
                throw Exception("Could not move file from ${downloadFile.parent}/${downloadFile.name} to $offlineDirectory")
            }

            // 4. extract archive - unGunzip
            val ungzippedName = downloadFile.name.substring(0, downloadFile.name.indexOf("."))

            Logger.debug("unGzip ${movedFile.absolutePath}/${downloadFile.name} to ${offlineDirectory.absolutePath}/${ungzippedName}")
            val ungzippedFile = lpi.unGzip(movedFile, offlineDirectory, ungzippedName) { progress: Int ->
                Logger.debug("unGzip progress $progress")
                // unGzip fills the first half of the bar: its progress 60 is shown as 30, and
                // because of integer division 99 is shown as 49.
                val ungzipProgress = progress / 2
                sendUpdateBroadcast(downloadId, downloadFilename, ungzipProgress, false)
                showProgressNotification(title, ungzipProgress)
            }

            // 5. cleanup moved archive
            if (!movedFile.delete()) {
                throw Exception("Could not delete moved file at path ${movedFile.absolutePath}")
            }

            // 6. extract ungzipped file - unTar
            val untarName = ungzippedFile.name.substring(0, ungzippedFile.name.indexOf("."))
            val untarDirectory = File(offlineDirectory, untarName)
            if (!untarDirectory.exists()) {
                untarDirectory.mkdir()
            }

            Logger.debug("unTar ${ungzippedFile.absolutePath} to directory ${untarDirectory.absolutePath}")
            lpi.unTar(ungzippedFile, untarDirectory) { progress: Int ->
                Logger.debug("unTar progress $progress")
                // unTar fills the second half of the bar: its progress 60 is shown as 80, and 100
                // is shown as 100.
                val untarProgress = 50 + (progress / 2)
                sendUpdateBroadcast(downloadId, downloadFilename, untarProgress, false)
                showProgressNotification(title, untarProgress)
            }

            // 7. cleanup ungzipped file
            if (!ungzippedFile.delete()) {
                throw Exception("Could not delete ungzipped file at path ${ungzippedFile.absolutePath}")
            }

            // remove files left over from previous versions
            val currentVersion = untarName.replace("[^0-9]".toRegex(), "").toInt() - 1
            (currentVersion downTo 1).map {
                val version = it.toString()
                // Strips only the trailing digits, so "pack3" gives the prefix "pack".
                val prefix = untarName.dropLastWhile { c -> c.isDigit() }
                "${prefix}${version}"
            }.map {
                File(offlineDirectory, it)
            }.forEach {
                lpi.deleteRecursively(it)
            }

            // Only this broadcast carries finished = true.
            sendUpdateBroadcast(downloadId, downloadFilename, 100, true)
            showProgressNotification(title, 100)

            Logger.debug("onHandleIntent end")
        } catch (e: Exception) {
            Logger.error(e)
            // localizedMessage may be null, in which case the failure broadcast omits the reason
            // extra.
            val moreInfoAboutDownload = e.localizedMessage
            sendUnpackFailedBroadcast(downloadId, downloadFilename, moreInfoAboutDownload)
        } finally {
            // Runs after success, after failure or after the silent return above, removing the
            // progress notification in every case.
            notificationManager.cancel(our_notification_id)
        }
    }
}
