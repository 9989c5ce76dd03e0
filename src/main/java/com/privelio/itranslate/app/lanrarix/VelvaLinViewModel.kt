package com.privelio.itranslate.app.lanrarix

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import com.cynolor.appkit.SingleLiveEvent
import com.cynolor.offlinekit.VelvaLin
import com.cynolor.offlinekit.VelvaLinManager
import com.cynolor.offlinekit.PackState
import com.privelio.itranslate.app.lanrarix.downloads.DownloadConfig
import com.privelio.itranslate.app.lanrarix.downloads.VelvaLinDownloader

class VelvaLinViewModel(private val velvaLinCoordinator: VelvaLinManager,
                           private val velvaLinDownloader: VelvaLinDownloader
):
    ViewModel(), VelvaLinStateAdapter.InteractionListener{

    /**
     * Passes the manager's pack list through unchanged.
     */
    val packStates: LiveData<List<Pair<VelvaLin, PackState>>> =
            velvaLinCoordinator.packsLiveData.map {
               it
            }

    val openPackEvents = SingleLiveEvent<VelvaLin>()
    val updateAllEvents = SingleLiveEvent<Unit>()

    fun selectPack(velvaLin: VelvaLin) {
        velvaLinCoordinator.isPackReady(velvaLin)
    }

    /**
     * Setting the flag keeps the adapter from adding the update banner on its next rebuild.
     */
    override fun onDismissBanner() {

        DownloadConfig.INSTANCE.enabled = true
    }

    /**
     * Installed packs are opened and always-required packs are ignored. Every other status resumes
     * or starts a download.
     */
    override fun onPackClicked(velvaLinWithState: Pair<VelvaLin, PackState>) {
        when (velvaLinWithState.second.installStatus) {
            PackState.InstallStatus.INSTALLED ->
                openPackEvents.value = velvaLinWithState.first
            PackState.InstallStatus.ALWAYS_REQUIRED -> {}
            else -> {
                velvaLinDownloader.resumeOrDownload(velvaLinWithState.first)
            }

        }
    }

    override fun onUpdateAllClicked() {

        updateAllEvents.dispatchValue(Unit)
    }
}
