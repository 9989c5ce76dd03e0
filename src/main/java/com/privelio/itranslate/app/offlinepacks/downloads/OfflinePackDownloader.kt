/*
 * Starts and cancels pack downloads through the pack manager and fetches matching voice data.
 * Starting a pack also asks VoiceDownloader for voices in both languages of the pack's translation
 * download, with a callback that defaults to a no-op. enqueueTasks first cancels the manager's
 * tasks for the given stack, then hands that stack to DownloadBroadcastReceiver.
 */
package com.privelio.itranslate.app.offlinepacks.downloads

import android.content.Context
import com.cynolor.offlinekit.DownloadBroadcastReceiver
import com.cynolor.offlinekit.OfflinePack
import com.cynolor.offlinekit.OfflinePackManager
import com.cynolor.offlinekit.PackState
import com.cynolor.translationkit.voice.VoiceDownloader
import java.util.Locale

class OfflinePackDownloader(
        private val applicationContext: Context,
        private val offlinePackCoordinator: OfflinePackManager,
        private val offlineVoiceDownloadManager: VoiceDownloader
) {

    fun enqueueTasks(taskStack: List<@JvmSuppressWildcards DownloadTask>) {
        offlinePackCoordinator.cancelTasks(taskStack)
        DownloadBroadcastReceiver.setTaskStack(taskStack)
    }

    /**
     * Voices are requested only when findTranslationDownload returns a download; each language
     * becomes a Locale built from its toString text.
     */
    private fun downloadVoicePack(pack: OfflinePack, callback: (Boolean) -> Unit = ::noOpCallback) {
        offlinePackCoordinator.startDownload(pack)

        pack.findTranslationDownload()?.let {
            val (fromLang, toLang) = Pair(it.firstLanguage, it.secondLanguage)
            offlineVoiceDownloadManager.downloadVoices(applicationContext, listOf(Locale(fromLang.toString()), Locale(toLang.toString())), callback)
        }
    }

    private fun noOpCallback(ignored: Boolean) {}

    /**
     * A downloading pack is cancelled through queuePack, an unpacking pack is left alone, and any
     * other status, installed included, starts a download.
     */
    fun resumeOrDownload(offlinePack: OfflinePack) {
        val state = offlinePackCoordinator.computePackStatus(offlinePack)
        when (state.installStatus) {
            PackState.InstallStatus.DOWNLOADING -> {
                queuePack(offlinePack)
            }
            PackState.InstallStatus.UNPACKING -> {
                // Left alone while unpacking
            }
            else -> {
                downloadVoicePack(offlinePack)
            }
        }
    }

    fun queuePack(offlinePack: OfflinePack) {
        offlinePackCoordinator.cancelPack(offlinePack)
    }

    fun queuePacks(packs: List<OfflinePack>) {
        packs.forEach { offlinePackCoordinator.cancelPack(it) }
    }

    fun downloadVoice(pack: OfflinePack, voiceDownloadCallback: (Boolean) -> Unit) {
        val state = offlinePackCoordinator.computePackStatus(pack)
        // Only DOWNLOADABLE and UPDATE_AVAILABLE packs start; for any other status nothing happens
        // and voiceDownloadCallback is never called.
        when (state.installStatus) {
            PackState.InstallStatus.DOWNLOADABLE, PackState.InstallStatus.UPDATE_AVAILABLE -> {
                downloadVoicePack(pack, voiceDownloadCallback)
            }
            else -> {
            }
        }
    }
}
