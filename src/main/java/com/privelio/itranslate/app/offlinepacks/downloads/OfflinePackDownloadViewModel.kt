/*
 * Drives a download screen for a set of required packs. loadPacks collects the packs for the
 * chosen scope and starts the ones that still need downloading. The manager's listener callbacks
 * then set readyState once no required pack is downloading or unpacking, or they post an error
 * message id. progress averages the required packs' states on each packsLiveData emission. The
 * ViewModel registers itself as the manager's listener at construction and removes itself when
 * ready, when stopped, or in onCleared.
 */
package com.privelio.itranslate.app.offlinepacks.downloads

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import at.nk.tools.iTranslate.R
import com.cynolor.appkit.SingleLiveEvent
import com.cynolor.appkit.network.NetworkConnectivity
import com.cynolor.offlinekit.OfflinePack
import com.cynolor.offlinekit.OfflinePackManager
import com.cynolor.offlinekit.PackState
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.translation.Translation
import timber.itranslate.b
import kotlin.math.roundToInt

class OfflinePackDownloadViewModel(
        private val dialectDataSource: DialectDataSource,
        private val offlinePackCoordinator: OfflinePackManager,
        private val offlinePackDownloader: OfflinePackDownloader,
        networkState: NetworkConnectivity
) : ViewModel(), OfflinePackManager.PackListener {

    /**
     * Only grows: each loadPacks call appends, and nothing removes entries.
     */
    private val requiredPacks: MutableList<OfflinePack> = ArrayList()
    val readyState = SingleLiveEvent<Boolean>()
    val errorMessage = SingleLiveEvent<Int>()
    val downloadComplete = SingleLiveEvent<Boolean>()
    val progress: MediatorLiveData<Int> = MediatorLiveData()
    /**
     * LiveData.map runs only while networkOnline is observed, so until a view observes it the
     * value stays null and no offline handling runs. Each false emission stops the required packs
     * and posts the offline message.
     */
    val networkOnline: LiveData<Boolean> = networkState.connectivity.map { isOnline: Boolean ->
        if (!isOnline) {
            stopDownloads()
            showOfflineError()
        }
        isOnline
    }

    init {
        offlinePackCoordinator.addListener(this)
        progress.addSource(offlinePackCoordinator.packsLiveData, {

            // Averages the progress of the required packs; installed packs count as 100
            fun computeProgress(packsAndStates: List<Pair<OfflinePack, PackState>>?) {
                val packStates: MutableList<PackState> = ArrayList()
                requiredPacks.forEach { requiredPack ->
                    val packAndState = packsAndStates!!
                            .firstOrNull { it.first == requiredPack }
                    packAndState?.let {
                        packStates.add(it.second)
                    }
                }
                // Example: required packs that are installed, downloading at 40 and downloadable
                // at 35 give (100 + 40 + 35) / 3 = 58.3, which rounds to 58. Any status other than
                // INSTALLED uses its own progress value.
                val overallProgress = if (packStates.size > 0) {
                    packStates.map { state ->
                        when (state.installStatus) {
                            PackState.InstallStatus.INSTALLED -> 100
                            else -> state.progress
                        }
                    }.sum().toFloat().div(packStates.size).roundToInt()
                } else {
                    // No required pack matched an entry in the list, either because none are
                    // required or none were found. Both counts go to b.c and progress reads 100.
                    b.c(IllegalArgumentException("Number of required packs ${requiredPacks.size} number of pack states ${packStates.size}"))
                    100
                }
                progress.value = overallProgress
            }

            computeProgress(it)
        })
    }

    fun cancelDownloads() {
        stopDownloads()
        downloadComplete.value = true
    }

    fun loadPacks(scope: DownloadScope?, voiceDownloadCallback: (Boolean) -> Unit) {
        // Only a known false blocks loading; a null value, before networkOnline is observed,
        // counts as online.
        if (networkOnline.value == false) {
            showOfflineError()
            return
        }

        // CURRENT_DIALECTS takes the not-yet-installed packs for the main dialect pair. Any other
        // scope, null included, takes the packs currently listed as UPDATE_AVAILABLE, or none if
        // packsLiveData has no value yet.
        when (scope) {
            DownloadScope.CURRENT_DIALECTS -> {
                val dialectPair = dialectDataSource.getDialectPair(Translation.App.MAIN)
                requiredPacks.addAll(OfflinePack.filterNotInstalled(offlinePackCoordinator.getPacksForPair(dialectPair), offlinePackCoordinator))
            }
            else -> {
                val updatablePacksAndStates = offlinePackCoordinator.packsLiveData.value?.filter { it.second.installStatus == PackState.InstallStatus.UPDATE_AVAILABLE }
                updatablePacksAndStates?.forEach {
                    requiredPacks.add(it.first)
                }
            }
        }

        downloadMissingPacks(voiceDownloadCallback)
    }

    /**
     * Packs already downloading or unpacking are counted, not restarted; other packs that are not
     * installed go to downloadVoice. If both counts stay 0, as for an empty list or all packs
     * installed, readyState is set at once.
     */
    private fun downloadMissingPacks(voiceDownloadCallback: (Boolean) -> Unit) {
        var downloadsStarted = 0
        var downloadsOngoing = 0
        for (pack in requiredPacks) {
            when {
                isPackBusy(pack) -> downloadsOngoing += 1
                needsDownload(pack) -> {
                    offlinePackDownloader.downloadVoice(pack, voiceDownloadCallback)
                    downloadsStarted += 1
                }
            }
        }
        if (downloadsStarted == 0 && downloadsOngoing == 0) {
            readyState.value = true
        }
    }

    fun enqueueTasks(taskStack: List<@JvmSuppressWildcards DownloadTask>) {
        offlinePackDownloader.enqueueTasks(taskStack)
    }

    private fun isPackBusy(pack: OfflinePack): Boolean {
        val state = offlinePackCoordinator.computePackStatus(pack)
        return state.installStatus == PackState.InstallStatus.DOWNLOADING ||
                state.installStatus == PackState.InstallStatus.UNPACKING
    }

    override fun onPackUpdated(offlinePack: OfflinePack) {
        // setValue requires the main thread, so the manager has to call this there; onPackFailed
        // uses postValue and can be called from any thread.
        errorMessage.value = R.string.it_seems_that_there_is_not_enough_space_on_your_device_to_download_this_language_pack
    }

    override fun onPackInstalled(offlinePack: OfflinePack) {
        // Required packs that were never started do not hold back readiness; only packs that are
        // downloading or unpacking do. Once readiness fires the listener is removed, so later
        // installs are not reported.
        requiredPacks.filter { isPackBusy(it) }.let {
            if (it.isEmpty()) {
                unregisterListener()
                readyState.value = true
            }
        }
    }

    override fun onPackFailed(offlinePack: OfflinePack, reason: String) {
        errorMessage.postValue(R.string.something_just_went_wrong_please_try_again)
    }

    private fun needsDownload(pack: OfflinePack): Boolean {
        val state = offlinePackCoordinator.computePackStatus(pack)
        return state.installStatus != PackState.InstallStatus.INSTALLED
    }

    private fun showOfflineError() {
        errorMessage.value = R.string.the_internet_connection_appears_to_be_offline
    }

    override fun onCleared() {
        super.onCleared()
        unregisterListener()
    }

    private fun stopDownloads() {
        unregisterListener()
        // The listener is removed first so no callbacks arrive while each required pack is
        // cancelled through the downloader.
        offlinePackDownloader.queuePacks(requiredPacks)
    }

    private fun unregisterListener() {
        offlinePackCoordinator.removeListener(this)
    }
}
