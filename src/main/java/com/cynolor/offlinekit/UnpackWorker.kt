/*
 * A WorkManager coroutine worker that installs a downloaded pack. It reads the download id, uri
 * and title from its input data and resolves the uri to a file. It moves that file into the
 * offline directory, removes the DownloadManager entry, gunzips the file and untars it into a
 * directory named after the archive. It then deletes the intermediate files and the directories of
 * lower-numbered packs. Progress goes out as local broadcasts and as notification 123: gunzip
 * fills 0 to 50 and untar fills 50 to 100. Any failure is broadcast with a reason and the worker
 * returns failure.
 */
package com.cynolor.offlinekit

import android.app.DownloadManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import java.io.File
import timber.itranslate.TimberLogger

internal class UnpackWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    /**
     * Set only by ensureNotificationManager. buildNotification and the finally block in doWork
     * read it, so they throw if called before it is set.
     */
    private lateinit var notificationManager: NotificationManagerCompat

    companion object {
        /**
         * Shared by all instances. When the list is not empty, these classes form the back stack
         * that opens when the notification is tapped. When it is empty, the notification has no
         * content intent.
         */
        var activityClasses: List<Class<*>> = emptyList()
    }

    /**
     * Only non-null arguments become extras, so receivers must allow for missing keys. Failures
     * from missing input carry neither an id nor a file name.
     */
    private fun broadcastFailure(downloadId: Long?, fileName: String?, reason: String?) {
        val updateIntent = Intent("INTENT_ACTION_UNPACK_FAILED")
        downloadId?.let { updateIntent.putExtra("downloadId", it) }
        fileName?.let { updateIntent.putExtra("fileName", it) }
        reason?.let { updateIntent.putExtra("reason", it) }
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(updateIntent)
    }

    /**
     * progress is the overall value from 0 to 100, and finished is true only on the last update.
     */
    private fun broadcastUpdate(
        downloadId: Long,
        fileName: String,
        progress: Int,
        finished: Boolean
    ) {
        val updateIntent = Intent("INTENT_ACTION_UNPACK_UPDATE")
        updateIntent.putExtra("downloadId", downloadId)
        updateIntent.putExtra("fileName", fileName)
        updateIntent.putExtra("progress", progress)
        updateIntent.putExtra("finished", finished)
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(updateIntent)
    }

    private fun createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

        val name = "Language Pack Installation"
        val description = "Installation progress of downloaded language packs"
        val importance = NotificationManager.IMPORTANCE_LOW
        // The channel id must match the one passed to NotificationCompat.Builder below. Creating a
        // channel that already exists is harmless, so this runs on every call.
        val channel = NotificationChannel("iTranslate", name, importance)
        channel.description = description
        channel.enableVibration(false)
        // Register the channel with the system.

        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Both doWork and getForegroundInfo call this, in either order, so the initialization is
     * guarded.
     */
    private fun ensureNotificationManager() {
        if (!::notificationManager.isInitialized) {
            notificationManager = NotificationManagerCompat.from(applicationContext)
        }
        createNotificationChannel()
    }

    /**
     * Besides building the notification, this posts it as id 123 and returns it for
     * ForegroundInfo. downloadTitle can be null when it is called from getForegroundInfo.
     */
    private fun buildNotification(downloadTitle: String?, progress: Int) : Notification {
        val stackBuilder = if (activityClasses.isNotEmpty()) {
            TaskStackBuilder.create(applicationContext).apply {
                activityClasses.forEach {
                    addNextIntent(Intent(applicationContext, it))
                }
            }
        } else {
            null
        }

        val pendingTitle = applicationContext.getString(TextIds.TEXT_FIRST, downloadTitle)
        val notificationBuilder = NotificationCompat.Builder(applicationContext, "iTranslate")
            .setSmallIcon(DrawableIds.ICON)
            .setContentTitle(pendingTitle)
            .setProgress(100, progress, progress == 0)
            .setOnlyAlertOnce(true)
        stackBuilder?.let {
            // The request code is the current time cut to an Int, so each build gets its own code.
            // FLAG_UPDATE_CURRENT replaces the extras of a matching intent.
            notificationBuilder.setContentIntent(it.getPendingIntent(System.currentTimeMillis().toInt(), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        }
        val notification = notificationBuilder.build()

        // When notifications are disabled nothing is posted, but the notification is still
        // returned.
        if (notificationManager.areNotificationsEnabled()) {
            notificationManager.notify(123, notification)
        }

        return notification
    }

    private fun removeDownloadEntry(downloadId: Long) {
        val downloadManager =
            applicationContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // DownloadManager.remove also deletes the downloaded file if it is still present, so this
        // runs only after the move.
        downloadManager.remove(downloadId)
    }

    override suspend fun doWork(): Result {
        TimberLogger.debug("doWork start")

        // -1 serves as the marker for a missing id.
        val downloadId = inputData.getLong("downloadId", -1)
        if (downloadId == -1L) {
            broadcastFailure(null, null, "Missing download id.")
            return Result.failure()
        }

        val downloadUri = inputData.getString("downloadUri")
        if (downloadUri == null) {
            broadcastFailure(null, null, "Missing download uri.")
            return Result.failure()
        }

        val downloadTitle = inputData.getString("downloadTitle")
        if (downloadTitle == null) {
            broadcastFailure(null, null, "Missing download title.")
            return Result.failure()
        }

        // An empty uri passes the null check, so it is rejected here with its own reason.
        if (downloadUri.isEmpty()) {
            broadcastFailure(downloadId, null, "Download uri invalid.")
            return Result.failure()
        }

        val parsedUri = Uri.parse(downloadUri)
        // For example, a uri ending in pack3.tar.gz gives the file name pack3.tar.gz.
        val fileName = parsedUri.lastPathSegment ?: ""
        if (fileName.isEmpty()) {
            broadcastFailure(downloadId, null, "Download uri invalid.")
            return Result.failure()
        }

        // This runs before the try, so the finally block can always use notificationManager.
        ensureNotificationManager()

        return try {
            val outputDir = PackFileUtils.getOfflineDirectory(applicationContext)

            val pathFromUri = PackFileUtils.getPathFromUri(applicationContext, parsedUri)
            if (pathFromUri == null) {
                // This return sends a failure broadcast, and the finally block still runs.
                broadcastFailure(downloadId, fileName, "Could not resolve download uri to a file path.")
                return Result.failure()
            }
            val file = File(pathFromUri)

            broadcastUpdate(downloadId, fileName, 0, false)

            TimberLogger.debug("moveFile ${file.parent}/${file.name} to $outputDir")
            val movedFile =
                PackFileUtils.moveFile(file.parent + "/", file.name, outputDir.absolutePath)

            // The entry is removed whether or not the move succeeded.
            removeDownloadEntry(downloadId)

            if (movedFile == null) {
                file.delete()
                throw Exception("Could not move file from ${file.parent}/${file.name} to $outputDir")
            }

            // Strips only the last extension, so pack3.tar.gz becomes pack3.tar. A name with no
            // dot makes substring throw, and the catch block turns that into a failure.
            val gzippedFileNameWithoutExtension = file.name.substring(0, file.name.lastIndexOf("."))

            TimberLogger.debug("unGzip ${movedFile.absolutePath}/${file.name} to ${outputDir.absolutePath}/$gzippedFileNameWithoutExtension")
            val unGzippedFile =
                PackFileUtils.decompressGzip(
                    movedFile,
                    outputDir,
                    gzippedFileNameWithoutExtension,
                    { progress ->
                        TimberLogger.debug("unGzip progress $progress")
                        //the unGzip progress is reported as the first half of the unpack progress
                        val overallProgress = (progress / 2)
                        broadcastUpdate(downloadId, fileName, overallProgress, false)
                        // The notification is posted again on every progress callback.
                        // setOnlyAlertOnce keeps these repeats silent.
                        buildNotification(downloadTitle, overallProgress)
                    }
                )

            //Now that the .tar.gz is unGzipped into the .tar file, delete the .tar.gz
            val isTarGzDeleted = movedFile.delete()
            if (!isTarGzDeleted) {
                throw Exception("Could not delete moved file at path ${movedFile.absolutePath}")
            }

            // pack3.tar becomes pack3, so the archive is unpacked into outputDir/pack3.
            val unGzipWithoutTarExtension = unGzippedFile.name.substring(0, unGzippedFile.name.lastIndexOf("."))
            val untarDir = File(outputDir, unGzipWithoutTarExtension)
            // An existing directory with this name is reused.
            if (!untarDir.exists()) {
                untarDir.mkdir()
            }

            TimberLogger.debug("unTar ${unGzippedFile.absolutePath} to directory ${untarDir.absolutePath}")
            PackFileUtils.untar(
                unGzippedFile,
                untarDir,
                { progress ->
                    TimberLogger.debug("unTar progress $progress")
                    //the unTar progress is reported as the second half of the unpack progress
                    val overallProgress = 50 + (progress / 2)
                    broadcastUpdate(downloadId, fileName, overallProgress, false)
                    buildNotification(downloadTitle, overallProgress)
                }
            )

            //delete the ungzipped tar file
            val isGzipDeleted = unGzippedFile.delete()
            if (!isGzipDeleted) {
                throw Exception("Could not delete ungzipped file at path ${unGzippedFile.absolutePath}")
            }

            //delete the archive directories
            val fileNameNumberPart = unGzipWithoutTarExtension.replace("[^0-9]".toRegex(), "")
            val resources = fileNameNumberPart.toInt()
            // For 3 this deletes the directories numbered 2 and 1. For 1 the range is empty and
            // nothing is deleted.
            val resourceNumbers = (resources - 1 downTo 1)
            val resourcePaths = resourceNumbers.map {
                // Drops the trailing number and appends each lower number: "pack3" → "pack2",
                // "pack1".
                val pathName = unGzipWithoutTarExtension.substring(0, unGzipWithoutTarExtension.length - fileNameNumberPart.length) + it
                pathName
            }
            val resourceFiles = resourcePaths.map {
                File(outputDir, it)
            }
            resourceFiles.forEach {
                PackFileUtils.deleteRecursively(it)
            }

            // This is the only update sent with finished set to true.
            broadcastUpdate(downloadId, fileName, 100, true)

            buildNotification(downloadTitle, 100)

            TimberLogger.debug("doWork end")
            // The finally block still cancels notification 123, so the 100% notification posted
            // just above is removed at once.
            Result.success()
        } catch (e: Exception) {
            TimberLogger.error(e)
            // Any exception from the steps above ends here. If localizedMessage is null, the
            // broadcast has no reason extra.
            broadcastFailure(downloadId, fileName, e.localizedMessage)
            Result.failure()
        } finally {
            // This runs on every path once the try is entered, including the early return for an
            // unresolved path.
            notificationManager.cancel(123)
        }
    }

    /**
     * Uses the same id 123 as the progress notifications, so those updates replace the foreground
     * notification. It starts at progress 0, which shows an indeterminate bar.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        ensureNotificationManager()
        val notification =  buildNotification(inputData.getString("downloadTitle"), 0)
        return ForegroundInfo(123, notification)
    }

}
