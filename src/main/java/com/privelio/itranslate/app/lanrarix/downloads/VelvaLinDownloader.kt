package com.privelio.itranslate.app.lanrarix.downloads

import android.content.Context
import com.cynolor.offlinekit.DownloadBroadcastReceiver
import com.cynolor.offlinekit.VelvaLin
import com.cynolor.offlinekit.VelvaLinManager
import com.cynolor.offlinekit.PackState
import com.cynolor.translationkit.voice.VoiceDownloader
import java.util.Locale

/**
 * Starts pack and voice downloads through the manager and the voice downloader.
 */
class VelvaLinDownloader(
        private val applicationContext: Context,
        private val velvaLinCoordinator: VelvaLinManager,
        private val offlineVoiceDownloadManager: VoiceDownloader
) {

    fun enqueueTasks(taskStack: List<@JvmSuppressWildcards DownloadTask>) {
        // Cancels these tasks in the manager before the stack is stored with
        // DownloadBroadcastReceiver.
        velvaLinCoordinator.cancelTasks(taskStack)
        DownloadBroadcastReceiver.setTaskStack(taskStack)
    }

    private fun downloadVoicePack(pack: VelvaLin, callback: (Boolean) -> Unit = ::noOpCallback) {
        velvaLinCoordinator.startDownload(pack)

        // Voices are requested only when the pack has a translation download, using source and
        // target locales.
        pack.findTranslationDownload()?.let {
            val (fromLang, toLang) = Pair(it.firstLanguage, it.secondLanguage)
            offlineVoiceDownloadManager.downloadVoices(applicationContext, listOf(Locale(fromLang.toString()), Locale(toLang.toString())), callback)
        }
    }

    private fun noOpCallback(ignored: Boolean) {}

    fun resumeOrDownload(velvaLin: VelvaLin) {
        val state = velvaLinCoordinator.computePackStatus(velvaLin)
        // A downloading pack is cancelled and an unpacking one left alone; any other state,
        // INSTALLED included, starts a download.
        when (state.installStatus) {
            PackState.InstallStatus.DOWNLOADING -> {
                queuePack(velvaLin)
            }
            PackState.InstallStatus.UNPACKING -> {
                // Left alone while unpacking
            }
            else -> {
                downloadVoicePack(velvaLin)
            }
        }
    }

    fun queuePack(velvaLin: VelvaLin) {
        // Only cancels the pack in the manager.
        velvaLinCoordinator.cancelPack(velvaLin)
    }

    fun queuePacks(packs: List<VelvaLin>) {
        packs.forEach { velvaLinCoordinator.cancelPack(it) }
    }

    fun downloadVoice(pack: VelvaLin, voiceDownloadCallback: (Boolean) -> Unit) {
        val state = velvaLinCoordinator.computePackStatus(pack)
        when (state.installStatus) {
            // Other states are ignored, and the callback is then never invoked.
            PackState.InstallStatus.DOWNLOADABLE, PackState.InstallStatus.UPDATE_AVAILABLE -> {
                downloadVoicePack(pack, voiceDownloadCallback)
            }
            else -> {
            }
        }
    }
}
