/*
 * Pairs a dialect with its remote packs and looks them up by type with filterIsInstance. Its
 * equality, on dialect and list, is what filterNotInstalled uses to match packs against the
 * manager's pack-and-state pairs.
 */
package com.cynolor.offlinekit

import com.cynolor.offlinekit.extensions.displayName
import com.cynolor.offlinekit.speechrecognition.SpeechRecognitionPackDownload
import com.cynolor.offlinekit.translation.TranslationPackDownload
import com.cynolor.translationkit.dialects.Dialect

class OfflinePack(
    val dialect: Dialect,
    val tensorPackDownloads: List<RemotePackInfo>
) {
    /**
     * Read once at construction from the dialect's displayName, and not part of equals or
     * hashCode.
     */
    val dialectId = dialect.displayName

    fun findSpeechRecognitionDownload(): SpeechRecognitionPackDownload? =
        tensorPackDownloads.filterIsInstance<SpeechRecognitionPackDownload>().firstOrNull()

    fun hasSpeechRecognition(): Boolean = findSpeechRecognitionDownload() != null

    fun findTranslationDownload(): TranslationPackDownload? =
        tensorPackDownloads.filterIsInstance<TranslationPackDownload>().firstOrNull()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfflinePack) return false
        return dialect == other.dialect && tensorPackDownloads == other.tensorPackDownloads
    }

    override fun hashCode(): Int = dialect.hashCode() * 31 + tensorPackDownloads.hashCode()

    override fun toString(): String =
        "OfflinePack(dialect=$dialect, tensorPackDownloads=$tensorPackDownloads)"

    companion object {
        fun filterNotInstalled(
            offlinePacks: List<OfflinePack>,
            coordinator: OfflinePackManager
        ): List<OfflinePack> {
            // With no value in packsLiveData, downloaded is null and the elvis turns each check to
            // false, so the list comes back empty; a pack the manager lists only as INSTALLED is
            // dropped too.
            val downloaded = coordinator.packsLiveData.value
                ?.filter { (it.second.installStatus != PackState.InstallStatus.INSTALLED) }
            return offlinePacks.filter { offlinePack ->
                downloaded?.any {
                    it.first == offlinePack
                } ?: false
            }
        }
    }
}
