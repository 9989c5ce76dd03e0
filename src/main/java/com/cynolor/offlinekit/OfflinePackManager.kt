/*
 * Tracks offline language packs, each pairing a dialect's translation download with an optional
 * speech download, and reports their combined install state. Per-file state lives in
 * downloadStates, seeded from TensorPackStore on disk; offlinePacks is derived from it at
 * construction, and packsLiveData is rebuilt whenever downloadStates notifies. A main-looper
 * handler drives a refresh loop whose work runs on a background thread and polls DownloadTracker,
 * while local unpack broadcasts arrive through onReceive. Progress runs 0–50 while downloading and
 * 50–100 while unpacking. Outcomes reach PackListener objects, and completed installs are also
 * sent to analytics.
 */
package com.cynolor.offlinekit

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MediatorLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.cynolor.analyticskit.analytics.AnalyticsEvent
import com.cynolor.analyticskit.analytics.AnalyticsEventProperty
import com.cynolor.analyticskit.analytics.AnalyticsTracker2
import com.cynolor.analyticskit.analytics.AnalyticsParam
import com.cynolor.foundationkit.extensions.LiveDataExtensionsKt.notifyObservers as notify
import com.cynolor.foundationkit.extensions.LiveDataExtensionsKt.postNotifyObservers as postNotify
import com.cynolor.foundationkit.util.NonNullLiveData
import com.cynolor.offlinekit.DownloadTracker.DownloadInfo
import com.cynolor.offlinekit.PackState.InstallStatus
import com.cynolor.offlinekit.translation.TranslationPackDownload
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.dialects.DialectPair
import com.cynolor.translationkit.dialects.toLanguageKey
import org.jetbrains.anko.doAsync
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * Acts as its own broadcast receiver: registerReceiver hands this instance to
 * LocalBroadcastManager, so onReceive handles the unpack broadcasts. Many members take the
 * instance lock, which guards the listener set, the service and receiver flags and the
 * refresh-loop flags.
 */
class OfflinePackManager(
    private val context: Context,
    private val tensorPackStore: TensorPackStore,
    private val downloader: DownloadTracker,
    private val analyticsTracker: AnalyticsTracker2
) : BroadcastReceiver() {

    private var receiverRegistered = false
    private var defaultDialect: Dialect = Dialect(DialectKey.EN_US, emptySet(), null, null, 0)
    private var offlinePacks: List<OfflinePack> = emptyList()
    /**
     * Set by resumePendingDownloads: it is true while DownloadTracker still reports any download
     * that is not SUCCESSFUL, and the refresh loop keeps running while it is true.
     */
    private var downloadsPending = true
    /**
     * True from the moment a pass is posted until a pass decides not to reschedule. It is read and
     * written only under the instance lock, so startDownload never posts a second loop.
     */
    private var refreshLoopRunning = false
    /**
     * Set by startDownload so the loop does one more pass, even if the pass already under way saw
     * no pending downloads before the new enqueue.
     */
    private var refreshRestartRequested = false
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Posted on the main looper, but doAsync moves the work off the main thread. Tracker polling
     * and state updates here therefore run in the background, which is why updateDownloadState
     * posts its notification.
     */
    private val refreshRunnable = object : Runnable {
        override fun run() {
            doAsync {
                this@OfflinePackManager.handleFailedDownloads()
                this@OfflinePackManager.resumePendingDownloads()
                // The decision to reschedule must be atomic with startDownload's check of
                // refreshLoopRunning; otherwise a download enqueued just as the loop stops would
                // never be polled.
                synchronized(this@OfflinePackManager) {
                    if (downloadsPending || refreshRestartRequested) {
                        refreshRestartRequested = false
                        this@OfflinePackManager.scheduleRefresh()
                    } else {
                        refreshLoopRunning = false
                    }
                }
            }
        }
    }

    /**
     * Changed by startDownload, onReceive and handleFailedDownloads as files are queued, finish,
     * fail or are cancelled. Its behaviour comes from the QueueCountProperty delegate.
     */
    private var queuedTensorPacks: Int by QueueCountProperty(0, this)

    /**
     * Each entry pairs an offline pack with the state computed from its files. The list is cleared
     * and refilled in place, then observers are notified.
     */
    val packsLiveData = MediatorLiveData<MutableList<Pair<OfflinePack, PackState>>>()
    /**
     * Holds one entry per known file, matched everywhere by fileName. After rebuildDownloadStates,
     * entries are replaced in place rather than added or removed.
     */
    private val downloadStates = NonNullLiveData<MutableList<Pair<RemotePackInfo, PackState>>>(
        mutableListOf())

    private var serviceStarted: Boolean = false
    private val listeners = mutableSetOf<PackListener>()

    interface PackListener {
        fun onPackUpdated(offlinePack: OfflinePack)
        fun onPackFailed(offlinePack: OfflinePack, reason: String)
        fun onPackInstalled(offlinePack: OfflinePack)
    }

    /**
     * Order matters here. File states must exist before rebuildOfflinePacks, which builds packs
     * from the translation entries among them, and packs must exist before packsLiveData is
     * filled.
     */
    init {
        packsLiveData.value = mutableListOf()
        rebuildDownloadStates()
        rebuildOfflinePacks()
        refreshPacksLiveData()
        resumePendingDownloads()
        // Downloads left from an earlier start end in unpack broadcasts too: they are counted and
        // listened for as startDownload does, so their packs do not stay downloading.
        queuedTensorPacks = downloader.getDownloads().size
        if (queuedTensorPacks > 0) registerReceiver()

        // Added after the first fill, so every later change to downloadStates rebuilds the pack
        // list and its states.
        packsLiveData.addSource(downloadStates) { refreshPacksLiveData() }

        // Set before posting, matching the check startDownload makes under the lock.
        refreshLoopRunning = true
        handler.post(refreshRunnable)
    }

    /**
     * True when the matched pack, including a same-language fallback from findPackForKey, contains
     * a speech download; it does not check whether that download is installed.
     */
    fun isDialectInstalled(dialect: Dialect): Boolean {
        return findPackForKey(dialect.key)
            ?.findSpeechRecognitionDownload() != null
    }

    /**
     * A file with no entry in downloadStates counts as not installed, while UPDATE_AVAILABLE
     * counts as installed here.
     */
    fun isTensorPackInstalled(tensorPackDownload: RemotePackInfo): Boolean {
        val status = findDownloadState(tensorPackDownload)?.installStatus
        return status == InstallStatus.INSTALLED ||
            status == InstallStatus.UPDATE_AVAILABLE ||
            status == InstallStatus.ALWAYS_REQUIRED
    }

    /**
     * Tries an exact dialect key match first, then a pack of the same language, except for the
     * dialects that findPackByLanguage excludes.
     */
    fun findPackForKey(dialectKey: DialectKey): OfflinePack? {
        return offlinePacks.find { it.dialect.key == dialectKey } ?: findPackByLanguage(dialectKey)
    }

    /**
     * Gets packs for source and target keys defaulting to the base language pack
     */
    fun getPacksForPair(dialectPair: DialectPair): List<OfflinePack> {
        // A side with no pack is dropped, so the result has zero, one or two entries. When both
        // keys resolve to the same pack, that pack appears twice.
        return listOfNotNull(
            findPackForKey(dialectPair.source.key),
            findPackForKey(dialectPair.target.key))
    }

    /**
     * Reduces the states of this pack's files to one status by priority: any DOWNLOADING wins,
     * then UNPACKING, then UPDATE_AVAILABLE, and DOWNLOADABLE mixed with INSTALLED or
     * ALWAYS_REQUIRED also reads as UPDATE_AVAILABLE. For example, INSTALLED plus DOWNLOADABLE
     * gives UPDATE_AVAILABLE, and DOWNLOADING at 40 plus INSTALLED gives DOWNLOADING with progress
     * (40 + 100) / 2 = 70.
     */
    fun computePackStatus(offlinePack: OfflinePack): PackState {
        val downloadStates = downloadStates.value.filter { (tensorPack, _) ->
            offlinePack.tensorPackDownloads.any { tensorPack.fileName == it.fileName }
        }
        val installStatuses = downloadStates.map(Pair<RemotePackInfo, PackState>::second)
            .map(PackState::installStatus)

        val status = when {
            installStatuses.isEmpty() -> InstallStatus.ALWAYS_REQUIRED
            InstallStatus.DOWNLOADING in installStatuses -> InstallStatus.DOWNLOADING
            InstallStatus.UNPACKING in installStatuses -> InstallStatus.UNPACKING
            InstallStatus.UPDATE_AVAILABLE in installStatuses -> InstallStatus.UPDATE_AVAILABLE
            InstallStatus.DOWNLOADABLE in installStatuses -> {
                // check if *any* packs are currently installed or always required
                if (installStatuses.any { it == InstallStatus.INSTALLED || it == InstallStatus.ALWAYS_REQUIRED }) {
                    InstallStatus.UPDATE_AVAILABLE
                } else {
                    InstallStatus.DOWNLOADABLE
                }
            }
            InstallStatus.INSTALLED in installStatuses -> InstallStatus.INSTALLED
            else -> InstallStatus.ALWAYS_REQUIRED
        }

        val progress = downloadStates.sumBy {
            // installed and always required packs count as complete
            if (it.second.installStatus == InstallStatus.INSTALLED
                || it.second.installStatus == InstallStatus.ALWAYS_REQUIRED) 100
            else it.second.progress
        }.toFloat() / downloadStates.size

        return PackState(
            installStatus = status,
            progress = progress.roundToInt()
        )
    }

    /**
     * Sums the size each file declares, whatever its state. sumPackBytes asks TensorPackStore for
     * sizes instead.
     */
    fun getPackTotalBytes(offlinePack: OfflinePack): Long {
        return offlinePack.tensorPackDownloads.sumOf { it.sizeBytes.toDouble() }.roundToLong()
    }

    fun getPackRemainingBytes(offlinePack: OfflinePack): Long {
        return offlinePack.tensorPackDownloads
            .sumOf { getTensorPackRemainingBytes(it).toDouble() }.roundToLong()
    }

    /**
     * Only files still to be fetched (DOWNLOADABLE, UPDATE_AVAILABLE or DOWNLOADING) count their
     * full declared size. Partial download progress is not subtracted, and a file with no state
     * counts as 0.
     */
    fun getTensorPackRemainingBytes(tensorPackDownload: RemotePackInfo): Long {
        return when(findDownloadState(tensorPackDownload)?.installStatus) {
            InstallStatus.DOWNLOADABLE,
            InstallStatus.UPDATE_AVAILABLE,
            InstallStatus.DOWNLOADING -> tensorPackDownload.sizeBytes
            else -> 0
        }
    }

    private fun sumPackBytes(offlinePack: OfflinePack): Long {
        return offlinePack.tensorPackDownloads
            .sumOf { tensorPackStore.getPackSizeBytes(it).toDouble() }.roundToLong()
    }

    /**
     * Deletes every file of the pack from the store and resets the state of each file it deleted;
     * the result is true only if all deletions succeeded. fold does not short-circuit, so every
     * file is attempted even after a failure.
     */
    fun isPackReady(offlinePack: OfflinePack): Boolean {

        return offlinePack.tensorPackDownloads.fold(true) { allSuccess, pack ->
            val success = tensorPackStore.deletePack(pack)
            if (success) {
                updateDownloadState(pack)
            }
            allSuccess && success
        }
    }

    /**
     * Deletes all offline data and rebuilds the download states.
     */
    fun clearAndRebuildPacks(): Boolean {
        // File states are rebuilt from disk only on success. packsLiveData follows through its
        // downloadStates source, while offlinePacks is not rebuilt.
        return if (tensorPackStore.clearOfflineData()) {
            rebuildDownloadStates()
            true
        } else false
    }

    fun removeListener(observer: PackListener) {
        synchronized(this) {
            if (listeners.contains(observer)) {
                listeners.remove(observer)
            }
        }
    }

    /**
     * Passes only the Class entries of taskStack to DownloadTracker as notification targets. Other
     * elements are dropped, and no download is cancelled here.
     */
    fun cancelTasks(taskStack: List<Any>) {
        downloader.setNotificationTargets(taskStack.filterIsInstance<Class<*>>())
    }

    fun addListener(observer: PackListener) {
        synchronized(this) {
            if (!listeners.contains(observer)) {
                listeners.add(observer)
            }
        }
    }

    /**
     * A side counts only when its resolved pack has a speech download, so a missing pack or speech
     * file on either side gives false.
     */
    fun hasSpeechPacks(dialectPair: DialectPair):Boolean {
        return this.getPacksForPair(dialectPair)
            .mapNotNull { it.findSpeechRecognitionDownload() }.size == 2
    }

    /**
     * Both sides need a speech download, and each must be in an installed status as judged by
     * isTensorPackInstalled.
     */
    fun isSpeechReady(dialectPair: DialectPair): Boolean {
        val speechPacks = this.getPacksForPair(dialectPair)
            .mapNotNull { it.findSpeechRecognitionDownload() }
        if (speechPacks.size < 2) return false
        if (speechPacks.isEmpty()) return true

        return speechPacks.all(this::isTensorPackInstalled)
    }

    fun hasTranslationPacks(dialectPair: DialectPair):Boolean {
        return getPacksForPair(dialectPair)
            .mapNotNull { it.findTranslationDownload() }.size == 2
    }

    /**
     * Applies the same rule as isSpeechReady to translation downloads.
     */
    fun isTranslationReady(dialectPair: DialectPair): Boolean {
        val translationPacks = getPacksForPair(dialectPair)
            .mapNotNull { it.findTranslationDownload() }
        if (translationPacks.size < 2) return false
        if (translationPacks.isEmpty()) return true

        return translationPacks.all(this::isTensorPackInstalled)
    }

    /**
     * Builds a fresh pack from TensorPackStore rather than looking in offlinePacks, so it can
     * return a pack that findPackForKey would not. Translation and speech files are matched
     * independently, each preferring the exact dialect over the same language. Returns null only
     * when neither kind matches.
     */
    fun findPackForDialect(dialect: Dialect): OfflinePack? {
        // First choose translation pack matching dialect (specific variant)
        var translationPack = tensorPackStore.translationPacks.find {
            it.secondDialect == dialect
        }
        // If no translation pack matches the specific variant, at least try to match the base language
        if (translationPack == null) {
            translationPack = tensorPackStore.translationPacks.find {
                it.secondDialect.language == dialect.language
            }
        }

        // First choose speech pack matching dialect (specific variant)
        var speechPack = tensorPackStore.speechPacks.find {
            it.dialect == dialect
        }
        // If no speech pack matches the specific variant, at least try to match the base language
        if (speechPack == null) {
            speechPack = tensorPackStore.speechPacks.find {
                it.dialect.language == dialect.language
            }
        }

        val tensorDownloads = listOfNotNull(translationPack, speechPack)

        return if (tensorDownloads.isEmpty()) {
            null
        } else {
            OfflinePack(dialect, tensorDownloads)
        }
   }

    /**
     * Treats the download half of progress as the whole file: progress is capped at 50 and scaled
     * to 0–1. A 100 MiB file at progress 30 adds 0.6 × 100 MiB, giving 60, and once unpacking
     * starts the full size counts. Files are matched by displayName, not fileName.
     */
    fun getDownloadedMegabytes(offlinePack: OfflinePack): Int {
        var totalProgress = 0.0
        downloadStates.value.forEach { (remotePack, state) ->
            offlinePack.tensorPackDownloads.forEach { tensorPack ->
                if (tensorPack.displayName == remotePack.displayName) {
                    val progressLimitedToHalf = if (state.progress < 50) state.progress else 50
                    val percentage = progressLimitedToHalf.toDouble() / 50
                    totalProgress += percentage * tensorPack.sizeBytes
                }
            }
        }
        // Divides by 1024 × 1024 and truncates, so the result is in whole mebibytes.
        return (totalProgress / (1024 * 1024)).toInt()
    }

    /**
     * Removes the tracker's downloads by URI, then resets each file's state from what is on disk.
     */
    fun cancelPack(offlinePack: OfflinePack) {
        offlinePack.tensorPackDownloads.forEach { pack ->
            downloader.removeDownloadsForUri(pack.downloadUri)
            updateDownloadState(pack)
        }
    }

    /**
     * Returns whole megabytes, not bytes: a 200 MiB estimate at 25 percent gives 50.
     */
    fun estimateBytesAtPercent(offlinePack: OfflinePack, percent: Int): Int {
        val packSizeMb = estimatedSizeBytes(offlinePack).toFloat() / 1024.0 / 1024.0
        val estimatedMbDownloadedAtPercent = packSizeMb * (percent / 100.0)
        return estimatedMbDownloadedAtPercent.toInt()
    }

    /**
     * Uses the remaining declared size or, when nothing remains, the sizes that TensorPackStore
     * reports for the files.
     */
    private fun estimatedSizeBytes(offlinePack: OfflinePack):Long {
        val remaining = getPackRemainingBytes(offlinePack)
        return if (remaining == 0L) {
            // no remaining bytes mean all bytes are downloaded.
            // to estimate the required package from the remaining bytes is not possible, therefore sum all bytes
            sumPackBytes(offlinePack)
        } else remaining
    }

    /**
     * Derived from disk in priority order: a declared size of 0 marks a file ALWAYS_REQUIRED
     * before the store is consulted, and an unpacked file is INSTALLED even if an update also
     * exists.
     */
    fun getInitialStatus(tensorPackDownload: RemotePackInfo): InstallStatus {
        return when {
            tensorPackDownload.sizeBytes == 0L -> InstallStatus.ALWAYS_REQUIRED
            tensorPackStore.isPackUnpacked(tensorPackDownload) -> InstallStatus.INSTALLED
            tensorPackStore.isUpdateAvailable(tensorPackDownload) -> InstallStatus.UPDATE_AVAILABLE
            else -> InstallStatus.DOWNLOADABLE
        }
    }

    /**
     * Enqueues every file that is neither ALWAYS_REQUIRED nor unpacked. Returns false when nothing
     * needs fetching or space is short; in the space case, listeners get onPackUpdated rather than
     * a failure.
     */
    fun startDownload(offlinePack: OfflinePack): Boolean {
        val packsToDownload = offlinePack.tensorPackDownloads
            .filter { pack ->
                val downloadState = findDownloadState(pack)?.installStatus
                downloadState != InstallStatus.ALWAYS_REQUIRED && !tensorPackStore.isPackUnpacked(pack)
            }
        if (packsToDownload.isEmpty()) return false

        val totalSizeMb = getPackRemainingBytes(offlinePack).toFloat() / 1024.0 / 1024.0

        // Reserves three times the remaining size: 200 MiB remaining needs 600 MB free. The
        // remaining size counts the full size of files that are already downloading.
        val requiredSpaceForDownloadAndUnpacking = totalSizeMb * 3
        val availableSpaceMB = PackFileUtils.getAvailableSpaceMb(context)

        if (requiredSpaceForDownloadAndUnpacking > availableSpaceMB) {
            notifyListeners(offlinePack)
            return false
        }
        // The receiver must be registered before files are enqueued, because LocalBroadcastManager
        // delivers only to registered receivers and an early unpack broadcast would otherwise be
        // lost.
        startDownloadService()
        registerReceiver()
        // The label given to each enqueued request, built from a string resource and the pack's
        // dialectId.
        val requestPrefix = context.getString(TextIds.TEXT_SECOND) + " " + offlinePack.dialectId

        for (pack in packsToDownload) {
            // One count per file, balanced by the finished-unpack, unpack-failure and
            // download-failure paths.
            queuedTensorPacks++
            downloader.enqueueDownload(pack, requestPrefix)
        }
        // Requests a further pass and starts the loop only if it has stopped, so at most one chain
        // of refreshRunnable posts runs.
        synchronized(this) {
            refreshRestartRequested = true
            if (!refreshLoopRunning) {
                refreshLoopRunning = true
                handler.post(refreshRunnable)
            }
        }
        return true
    }

    /**
     * Idempotent under the lock. stopDownloadService clears the flag, so a later startDownload
     * registers again.
     */
    private fun startDownloadService() {
        synchronized(this) {
            if (!serviceStarted) {
                serviceStarted = true
                downloader.register()
            }
        }
    }

    internal fun stopDownloadService() {
        synchronized(this) {
            if (serviceStarted) {
                downloader.unregister()
                serviceStarted = false
            }
        }
    }

    /**
     * Registers once for the unpack update and failure actions. The flag is set under the same
     * lock that unregisterReceiver uses.
     */
    private fun registerReceiver() {
        synchronized(this) {
            if (!receiverRegistered) {
                receiverRegistered = true
                val intentFilter = IntentFilter()
                intentFilter.addAction("INTENT_ACTION_UNPACK_UPDATE")
                intentFilter.addAction("INTENT_ACTION_UNPACK_FAILED")
                LocalBroadcastManager.getInstance(context).registerReceiver(this, intentFilter)
            }
        }
    }

    internal fun unregisterReceiver() {
        synchronized(this) {
            if (receiverRegistered) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
                receiverRegistered = false
            }
        }
    }

    // Private helpers

    private fun notifyListeners(offlinePack: OfflinePack) {
        // Listeners run while the instance lock is held. A listener that calls addListener or
        // removeListener on the same thread re-enters the lock, which JVM monitors allow.
        synchronized(this) {
            for (listener in listeners) {
                listener.onPackUpdated(offlinePack)
            }
        }
    }

    /**
     * With no newState, the file is reset to its disk-derived status, and files not in
     * downloadStates are ignored. The list is changed in place, so observers see nothing until the
     * posted notification.
     */
    private fun updateDownloadState(pack: RemotePackInfo, newState: PackState? = null) {
        val stateIndex = downloadStates.value.indexOfFirst { it.first.fileName == pack.fileName }
        if (stateIndex == -1) return

        val state = newState ?: PackState(getInitialStatus(pack))

        downloadStates.value[stateIndex] = downloadStates.value[stateIndex].copy(second = state)

        // tell live data the value has changed so notifications can fire
        postNotify(downloadStates)
    }

    private fun findDownloadState(pack: RemotePackInfo): PackState? {
        return downloadStates.value.find { it.first.fileName == pack.fileName }?.second
    }

    /**
     * Resets the failed file's state, then cancels every file of the pack containing it, so one
     * failure stops the whole pack, and reports the failure to each listener.
     */
    private fun markPackFailed(packName: String, reason: String) {
        synchronized(this) {
            findTensorPack(packName)
                ?.let(this@OfflinePackManager::updateDownloadState)

            val offlinePack = findPackByName(packName)
            if (offlinePack != null) {
                cancelPack(offlinePack)
                listeners.forEach { it.onPackFailed(offlinePack, reason) }
            }
        }
    }

    /**
     * Re-reads the file state from disk, then reports success only when the whole pack computes to
     * INSTALLED. A pack whose other file is still downloading stays silent until that file
     * finishes.
     */
    private fun markPackInstalled(packName: String) {
        synchronized(this) {
            findTensorPack(packName)
                ?.let(this@OfflinePackManager::updateDownloadState)

            val offlinePack = findPackByName(packName)
            if (offlinePack != null) {

                val status = computePackStatus(offlinePack).installStatus

                if (status == InstallStatus.INSTALLED) {
                    analyticsTracker.trackEventWithProperties(
                        AnalyticsEvent.FeatureOfflinePackageInstalled,
                        AnalyticsEventProperty(AnalyticsParam.Lang,
                            offlinePack.dialect.key.value)
                    )
                    listeners.forEach { it.onPackInstalled(offlinePack) }
                }
            }
        }
    }

    /**
     * Returns the first pack, in sorted order, that lists this file.
     */
    private fun findPackByName(fileName: String): OfflinePack? {
        return offlinePacks.find {
            it.tensorPackDownloads.any { download ->
                download.fileName == fileName
            }
        }
    }

    private fun findTensorPack(fileName: String): RemotePackInfo? {
        return downloadStates.value.find {
            it.first.fileName == fileName
        }?.first
    }

    /**
     * Compares language keys, so any other variant falls back to the first same-language pack in
     * sorted order.
     */
    private fun findPackByLanguage(dialectKey: DialectKey): OfflinePack? {
        // these dialects never fall back to a pack of the same language
        if (listOf(DialectKey.PT_BR, DialectKey.PT_PT, DialectKey.ZH_TW, DialectKey.ZH_CN, DialectKey.ZH_HK)
                .contains(dialectKey)) {
            return null
        }
        return offlinePacks.find {
            it.dialect.language.value == dialectKey.toLanguageKey().value
        }
    }

    /**
     * Produces one pack per translation file, keyed by its second dialect, and adds the speech
     * file whose dialect key matches exactly, with no language fallback. It runs only at
     * construction.
     */
    private fun rebuildOfflinePacks() {
        val offlinePacks = mutableListOf<OfflinePack>()
        val translationPackDownloads = downloadStates.value
            .mapNotNull { it.first as? TranslationPackDownload }

        translationPackDownloads.forEach { translationPack ->
            val dialect = translationPack.secondDialect
            val tensorPacks = mutableListOf<RemotePackInfo>(translationPack)
            tensorPackStore.speechPacks.find {
                it.dialect.key == dialect.key
            }?.let(tensorPacks::add)
            offlinePacks.add(OfflinePack(dialect, tensorPacks))
        }
        this.offlinePacks = offlinePacks.sortedWith(PackNameComparator())
    }

    /**
     * Replaces all entries with states derived from disk, plus one extra TranslationPackDownload
     * built from defaultDialect for both of its dialects.
     */
    private fun rebuildDownloadStates() {
        val tensorPackDownloads = tensorPackStore.allPacks.toMutableList()
        tensorPackDownloads.add(TranslationPackDownload(defaultDialect, defaultDialect,
            defaultDialect.language.value + "-base", 0))

        // Cleared and refilled in place, then notified once, so observers see only the finished
        // list.
        downloadStates.value.clear()
        tensorPackDownloads.forEach { pack ->
            val initialState = PackState(installStatus = getInitialStatus(pack))
            downloadStates.value.add(Pair(pack, initialState))
        }
        notify(downloadStates)
    }

    /**
     * Refreshes the tracker and marks every file with an unfinished download as DOWNLOADING at
     * half the tracker's progress; for example, 80 becomes 40. When none remain, downloadsPending
     * turns false and states are left untouched.
     */
    internal fun resumePendingDownloads() {
        downloader.refreshDownloads()

        val downloadingDownloads =
            downloader.getDownloads().filter { it.status != DownloadInfo.DownloadStatus.SUCCESSFUL }

        if (downloadingDownloads.isEmpty()) {
            downloadsPending = false
            return
        }

        downloadingDownloads.forEach { download ->
            downloadStates.value.forEach { state ->
                if (state.first.fileName == download.fileName) {
                    // downloading covers the first half of the progress, unpacking the second
                    val progress = download.progress / 2
                    updateDownloadState(state.first, PackState(InstallStatus.DOWNLOADING, progress))
                }
            }
        }
        downloadsPending = true
    }

    /**
     * Rebuilds the pack list from offlinePacks with freshly computed states. The value was set in
     * init, so the safe calls find a list.
     */
    private fun refreshPacksLiveData() {
        packsLiveData.value?.clear()
        offlinePacks.forEach { offlinePack ->
            packsLiveData.value?.add(Pair(offlinePack, computePackStatus(offlinePack)))
        }
        notify(packsLiveData)
    }

    /**
     * Ignores broadcasts that carry no fileName extra.
     */
    override fun onReceive(context: Context, intent: Intent) {
        if (!intent.hasExtra("fileName")) {
            return
        }
        val downloadedFileName = intent.getStringExtra("fileName") ?: return

        if (intent.action == "INTENT_ACTION_UNPACK_UPDATE") {
            val progress = intent.getIntExtra("progress", 0)
            val finished = intent.getBooleanExtra("finished", false)
            // Progress is applied here, in the order the broadcasts come, so an earlier update
            // never lands after the finished one. markPackInstalled re-derives the file state from
            // disk itself.
            updateUnpackProgress(downloadedFileName, progress, finished)

            if (finished) {
                // Only the finished update lowers the queue count; progress updates do not.
                queuedTensorPacks--
                markPackInstalled(downloadedFileName)
            }
        } else if (intent.action == "INTENT_ACTION_UNPACK_FAILED") {
            // A failed unpack lowers the count and resets the file's state before markPackFailed
            // cancels the whole pack.
            queuedTensorPacks--
            downloadStates.value.forEach { (pack, _) ->
                if (pack.fileName == downloadedFileName) {
                    updateDownloadState(pack)
                }
            }
            // Falls back to "Unknown" when the extra is absent or null.
            val reason = if (intent.hasExtra(("reason"))) intent.getStringExtra("reason") ?: "Unknown" else "Unknown"
            markPackFailed(downloadedFileName, reason)
        }
    }

    // Observe download manager for failed download operations
    // If a download has failed, the whole package is considered failed and the download won't be retried
    private fun handleFailedDownloads() {
        downloader.refreshDownloads()

        val failedDownloads =
            downloader.getDownloads()
                .filter { it.status == DownloadInfo.DownloadStatus.FAILED }

        // Each FAILED download is cancelled in the tracker and uncounted before its pack is failed
        // with the download's details as the reason.
        failedDownloads.forEach {
            downloader.cancelDownload(it.downloadId)
            queuedTensorPacks--
            markPackFailed(it.fileName, "Download failed $it")

        }
    }

    /**
     * Each pass schedules the next one 100 ms later on the main looper, and that pass in turn
     * hands its work to doAsync.
     */
    private fun scheduleRefresh() {
        handler.postDelayed(refreshRunnable, 100)
    }

    /**
     * Maps unpack progress 0–100 onto 50–100, so 60 becomes 80. Unknown files are ignored.
     */
    private fun updateUnpackProgress(fileName: String, progress: Int, finished: Boolean) {
        val pack = findTensorPack(fileName)

        pack?.let {
            if (finished) {
                updateDownloadState(pack, PackState(InstallStatus.INSTALLED))
            } else {
                updateDownloadState(
                    pack,
                    PackState(InstallStatus.UNPACKING, 50 + progress / 2)
                )
            }
        }
    }

    companion object
}
