/*
 * Runs a download screen for offline language packs. startDownload fills a pack list from either
 * the main translation dialect pair or every tracked pack with an update available, then asks the
 * helper to download those that are neither installed nor busy. Progress is the mean over the
 * listed packs, read from the manager's live pack states, with installed packs counted as 100. The
 * view model registers as a pack observer when created and unregisters once no listed pack is
 * downloading or unpacking, on cancel, or when cleared. Single-shot events report completion,
 * error string ids and finish requests.
 */
package com.privelio.itranslate.app.offlinepacks.downloads

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import at.nk.tools.iTranslate.R
import com.cynolor.appkit.SingleLiveEvent
import com.cynolor.appkit.network.NetworkState
import com.cynolor.offlinekit.OfflinePack
import com.cynolor.offlinekit.OfflinePackManager
import com.cynolor.offlinekit.PackState
import com.cynolor.translationkit.dialects.DialectManager
import com.cynolor.translationkit.translation.Translation
import timber.log.Timber
import javax.inject.Inject
import kotlin.math.roundToInt

class DownloadProgressViewModel @Inject constructor(
    private val dialectDataSource: DialectManager,
    private val offlinePackCoordinator: OfflinePackManager,
    private val offlinePackDownloader: DownloadHelper,
    networkState: NetworkState
) : ViewModel(), OfflinePackManager.OfflinePackObserver {

    /**
     * Nothing here clears this list, so each startDownload call appends to what earlier calls
     * added. It is shared by the progress mapping, onPackInstalled and cancellation.
     */
    private var packs: MutableList<OfflinePack> = mutableListOf()

    val packsInstalled = SingleLiveEvent<Boolean>()
    /**
     * Holds a string resource id, not text.
     */
    val errorMessage = SingleLiveEvent<Int>()
    val finishRequested = SingleLiveEvent<Boolean>()

    val progress = MediatorLiveData<Int>()

    /**
     * The mapping only runs while this LiveData is observed, so the offline cancel and error fire
     * only then. The connectivity value itself passes through unchanged.
     */
    val connected: LiveData<Boolean> = Transformations.map(networkState.connected) { connected ->
        if (!connected) {
            cancelDownloads()
            showOfflineError()
        }

        connected
    }

    init {
        // Registered for the view model's whole lifetime, so callbacks can arrive before
        // startDownload has filled packs.
        offlinePackCoordinator.addObserver(this)

        // Returns the mean value of the progress of the missing packs
        progress.addSource(offlinePackCoordinator.packsLiveData) { packStates ->
            val mappedPacks = mutableListOf<PackState>()

            // Packs are matched to states by equality with each state's first element. Packs with
            // no state are skipped and do not count in the mean.
            packs.forEach { pack ->
                val mappedPack = packStates.find { it.first == pack }
                mappedPack?.let {
                    mappedPacks.add(it.second)
                }
            }

            // Example: one installed pack and one at 40 gives (100 + 40) / 2 = 70.
            val progressValue = if (mappedPacks.isNotEmpty()) {
                var evaluatedProgress = 0
                mappedPacks.forEach { pack ->
                    if (pack.installStatus == PackState.InstallStatus.INSTALLED) {
                        evaluatedProgress += 100
                    } else {
                        evaluatedProgress += pack.progress
                    }
                }

                (evaluatedProgress.toFloat() / mappedPacks.size.toFloat()).roundToInt()
            } else {
                // Reached when packs is empty or none of them has a state yet. It is logged and
                // then reported as complete.
                Timber.e(IllegalArgumentException("Number of required packs ${packs.size} number of pack states ${mappedPacks.size}"))

                // Let's assume we are done
                100
            }

            progress.value = progressValue
        }
    }

    private fun unregisterListener() {
        offlinePackCoordinator.removeObserver(this)
    }

    private fun isPackBusy(pack: OfflinePack): Boolean {
        val packState = offlinePackCoordinator.getPackStatus(pack)
        return (packState.installStatus == PackState.InstallStatus.DOWNLOADING
                || packState.installStatus == PackState.InstallStatus.UNPACKING)
    }

    private fun needsDownload(pack: OfflinePack): Boolean {
        val packState = offlinePackCoordinator.getPackStatus(pack)
        return packState.installStatus != PackState.InstallStatus.INSTALLED
    }

    /**
     * Stops observer callbacks first, then cancels every listed pack through the helper.
     */
    private fun cancelDownloads() {
        unregisterListener()
        offlinePackDownloader.cancelDownloads(packs)
    }

    private fun showOfflineError() {
        errorMessage.value = R.string.the_internet_connection_appears_to_be_offline
    }

    override fun onCleared() {
        super.onCleared()
        unregisterListener()
    }

    /**
     * The pack passed in is ignored, and every listed pack is rescanned instead. Only downloading
     * or unpacking packs count as remaining, so failed or never-started packs do not hold back
     * completion.
     */
    override fun onPackInstalled(offlinePack: OfflinePack) {
        val remainingPacks: MutableList<OfflinePack> = mutableListOf()
        packs.forEach { pack ->
            val packState = offlinePackCoordinator.getPackStatus(pack).installStatus
            if (packState == PackState.InstallStatus.DOWNLOADING
                || packState == PackState.InstallStatus.UNPACKING
            ) {
                remainingPacks.add(pack)
            }
        }

        // Don't do anything until all packs are actually installed
        if (remainingPacks.size == 0) {
            unregisterListener()

            packsInstalled.value = true
        }
    }

    override fun onInsufficientStorage(offlinePack: OfflinePack) {
        errorMessage.value = R.string.it_seems_that_there_is_not_enough_space_on_your_device_to_download_this_language_pack
    }

    override fun onPackFailed(offlinePack: OfflinePack, reason: String) {
        // postValue may be called off the main thread, unlike the setValue used by the other
        // callbacks.
        errorMessage.postValue(R.string.something_just_went_wrong_please_try_again)
    }

    fun abortDownloads() {
        cancelDownloads()
        finishRequested.value = true
    }

    /**
     * Busy packs are counted but not restarted, and every other non-installed pack is requested.
     * Completion is reported here only when nothing was requested and nothing is busy, for example
     * when every listed pack is installed. Otherwise onPackInstalled reports it later.
     */
    private fun downloadMissing(voiceDownloadCallback: (Boolean) -> Unit) {
        var packsNeedingDownload = 0
        var packsStillDownloading = 0

        packs.forEach { pack ->
            if (isPackBusy(pack)) {
                packsStillDownloading++
            } else if (needsDownload(pack)) {
                offlinePackDownloader.downloadIfAvailable(
                    pack,
                    voiceDownloadCallback = voiceDownloadCallback
                )
                packsNeedingDownload++
            }
        }

        if (packsNeedingDownload == 0 && packsStillDownloading == 0) {
            packsInstalled.value = true
        }
    }

    fun restartTaskStack(taskStack: List<Class<out Activity>>) {
        offlinePackDownloader.updateTaskStack(taskStack)
    }

    fun startDownload(downloadMode: DownloadMode?,
                      voiceDownloadCallback: (Boolean) -> Unit) {
        // Show a dialog to explain lack of connection
        if (connected.value == false) {
            showOfflineError()
            return
        }

        // Every other mode, including null and SINGLE_DIALECT, takes the update branch.
        if (downloadMode == DownloadMode.CURRENT_DIALECTS) {
            val translationDialects = dialectDataSource.getDialectPair(Translation.App.MAIN)
            val currentPacks = offlinePackCoordinator.getPacksForPair(translationDialects)
            packs.addAll(OfflinePack.createPacks(currentPacks, offlinePackCoordinator))
        } else {
            // Null when the manager has no states yet, which leaves packs unchanged.
            val trackedPacksList = offlinePackCoordinator.packsLiveData.value?.filter {
                it.second.installStatus == PackState.InstallStatus.UPDATE_AVAILABLE
            }
            trackedPacksList?.forEach { packs.add(it.first) }
        }

        downloadMissing(voiceDownloadCallback)
    }
}
