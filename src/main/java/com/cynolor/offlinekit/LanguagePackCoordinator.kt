package com.cynolor.offlinekit

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.support.v4.content.LocalBroadcastManager
import com.cynolor.translationkit.dialects.DialectDataSource

/**
 * Manages the downloading of new language packages and tracks their download and unpack status.
 */
class LanguagePackCoordinator(
        private val context: Context,
        private val languagePackStore: LanguagePackStore,
        private val dialectDataSource: DialectDataSource) : BroadcastReceiver() {

    var observer: LanguagePackCoordinatorObserver? = null
    private val downloader: Downloader = Downloader(context, dialectDataSource)
    private var statuses: MutableMap<String, LanguagePackStatus> = mutableMapOf<String, LanguagePackStatus>()
    private val handler = Handler()
    private val refreshRunnable = object : Runnable {
        override fun run() {
            handleFailedDownloads()
            if (updateDownloaderLanguagePackStatus()) {
                handler.postDelayed(this, 100)
            }
        }
    }

    init {
        handler.post(refreshRunnable)
    }

    /**
     * Called to initiate the download of the specified pack, unless there is not enough free storage or the pack
     * is already installed.
     *
     * @param languagePack The pack to fetch.
     * @return True if the download was started, false otherwise.
     */
    fun startDownload(languagePack: LanguagePack): Boolean {
        if (languagePack.downloadSize.toFloat() / 1024.0 / 1024.0 * 3 > FileManager.availableSpace(context)) {
            notifyInsufficientStorage()
        } else if (!languagePackStore.isPackInstalled(languagePack)) {
            downloader.enqueue(languagePack)
            handler.post(refreshRunnable)
            return true
        }
        return false
    }

    /**
     * Cancels a download for the specified language pack.
     *
     * @param languagePack The pack for which you want to cancel the download.
     */
    fun cancelDownload(languagePack: LanguagePack) {
        downloader.removeDownloadsFor(languagePack)
    }

    /**
     * Gets the status of the supplied language pack.
     *
     * @param languagePack The language pack for which you want to retrieve the status.
     * @return The status, or null if none is tracked for the pack.
     */
    fun getStatus(languagePack: LanguagePack): LanguagePackStatus? {
        return statuses[languagePack.packName]
    }

    /**
     * Called to perform initialization of download and unpack event listeners.
     */
    fun start() {
        downloader.register()
        val filter = IntentFilter().apply {
            addAction(UnpackServiceIntent.unpackProgressAction)
            addAction(UnpackServiceIntent.unpackFailedAction)
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(this, filter)
    }

    /**
     * Called to perform cleanup of download and unpack event listeners.
     */
    fun stop() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
        downloader.unregister()
    }

    fun handleDownloadIntent(intent: Intent) {
        downloader.setPendingIntent(intent)
    }

    private fun handleFailedDownloads() {
        downloader.refreshDownloads()
        downloader.getDownloads()
                .filter { it.status == Downloader.Download.Status.FAILED }
                .forEach {
                    downloader.cancel(it.downloadId)
                    this.notifyFailed("Download failed $it")
                }
    }

    private fun updateDownloaderLanguagePackStatus(): Boolean {
        downloader.refreshDownloads()
        val pendingDownloads = downloader.getDownloads().filter { it.status != Downloader.Download.Status.SUCCESSFUL }
        if (pendingDownloads.isEmpty()) {
            filterStatuses { it.state == LanguagePackStatus.State.DOWNLOADING }
            notifyUpdated()
            return false
        }

        for (pendingDownload in pendingDownloads) {
            val status = statuses[pendingDownload.fileName]
            if (status?.state != LanguagePackStatus.State.UNPACKING) {
                statuses[pendingDownload.fileName] = LanguagePackStatus(
                        pendingDownload.downloadId, LanguagePackStatus.State.DOWNLOADING,
                        pendingDownload.progress / 2
                )
            }
        }

        notifyUpdated()
        return true
    }

    private fun updateUnpackStatus(downloadId: Long, fileName: String, progress: Int, finished: Boolean) {
        if (finished) {
            statuses.remove(fileName)
        } else {
            statuses[fileName] = LanguagePackStatus(downloadId, LanguagePackStatus.State.UNPACKING, progress / 2 + 50)
            notifyUpdated()
        }
    }

    private fun removeLangagePackStatus(downloadId: Long) {
        filterStatuses { it.downloadId == downloadId }
        notifyUpdated()
    }

    /**
     * Replaces the statuses by those for which [function] returns false.
     */
    private fun filterStatuses(function: (LanguagePackStatus) -> Boolean) {
        statuses = statuses.filterNotTo(LinkedHashMap<String, LanguagePackStatus>()) { function(it.value) }
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == UnpackServiceIntent.unpackProgressAction) {
            val downloadId = intent.getLongExtra(UnpackServiceIntent.downloadIdExtra, -1)
            val fileName = intent.getStringExtra(UnpackServiceIntent.fileNameExtra)
            val progress = intent.getIntExtra(UnpackServiceIntent.progressExtra, 0)
            val finished = intent.getBooleanExtra(UnpackServiceIntent.finishedExtra, false)
            updateUnpackStatus(downloadId, fileName, progress, finished)

            if (finished) {
                languagePackStore.notifyObservers()
            }
        } else if (intent.action == UnpackServiceIntent.unpackFailedAction) {
            removeLangagePackStatus(intent.getLongExtra(UnpackServiceIntent.downloadIdExtra, -1))
            notifyFailed((if (intent.hasExtra(UnpackServiceIntent.reasonExtra)) intent.getStringExtra(UnpackServiceIntent.reasonExtra) else null) ?: "Unknown")
        }
    }

    fun notifyUpdated() {
        observer?.onStatusChanged()
    }

    fun notifyInsufficientStorage() {
        observer?.onInsufficientStorage()
    }

    fun notifyFailed(reason: String) {
        observer?.onFailed(reason)
    }
}
