/*
 * Gives the pack list screen the pack manager's pack/state pairs and turns list interactions into
 * events or download actions. Taps on installed packs emit openPackEvents, most other taps go to
 * the downloader, and update-all taps emit updateAllEvents.
 */
package com.privelio.itranslate.app.offlinepacks

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import com.cynolor.appkit.SingleLiveEvent
import com.cynolor.offlinekit.OfflinePack
import com.cynolor.offlinekit.OfflinePackManager
import com.cynolor.offlinekit.PackState
import com.privelio.itranslate.app.offlinepacks.downloads.DownloadConfig
import com.privelio.itranslate.app.offlinepacks.downloads.OfflinePackDownloader

class OfflinePackViewModel(private val offlinePackCoordinator: OfflinePackManager,
                           private val offlinePackDownloader: OfflinePackDownloader
):
    ViewModel(), OfflinePackStateAdapter.InteractionListener{

    /**
     * Passes the manager's list through unchanged, so it changes whenever packsLiveData emits.
     */
    val packStates: LiveData<List<Pair<OfflinePack, PackState>>> =
            offlinePackCoordinator.packsLiveData.map {
               it
            }

    val openPackEvents = SingleLiveEvent<OfflinePack>()
    val updateAllEvents = SingleLiveEvent<Unit>()

    fun selectPack(offlinePack: OfflinePack) {
        offlinePackCoordinator.isPackReady(offlinePack)
    }

    override fun onDismissBanner() {

        // Writes the flag on the object held in DownloadConfig.INSTANCE, so any other code reading
        // that instance sees the change.
        DownloadConfig.INSTANCE.enabled = true
    }

    override fun onPackClicked(offlinePackWithState: Pair<OfflinePack, PackState>) {
        // ALWAYS_REQUIRED taps do nothing. DOWNLOADABLE, UPDATE_AVAILABLE, DOWNLOADING and
        // UNPACKING fall through to resumeOrDownload, which cancels a running download, leaves
        // unpacking alone and starts the rest.
        when (offlinePackWithState.second.installStatus) {
            PackState.InstallStatus.INSTALLED ->
                openPackEvents.value = offlinePackWithState.first
            PackState.InstallStatus.ALWAYS_REQUIRED -> {}
            else -> {
                offlinePackDownloader.resumeOrDownload(offlinePackWithState.first)
            }

        }
    }

    override fun onUpdateAllClicked() {

        // Only fires the event; the ViewModel starts no downloads itself.
        updateAllEvents.dispatchValue(Unit)
    }
}
