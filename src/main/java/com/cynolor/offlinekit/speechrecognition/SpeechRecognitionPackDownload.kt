package com.cynolor.offlinekit.speechrecognition

import com.cynolor.offlinekit.RemotePackInfo
import com.cynolor.offlinekit.extensions.fileName
import com.cynolor.offlinekit.extensions.languageCode
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.LanguageKey

/**
 * Describes one downloadable speech-recognition pack for a single dialect; name and size come
 * straight from the constructor.
 */
data class SpeechRecognitionPackDownload(
    val dialect: Dialect,
    private val packName: String,
    private val downloadSize: Long
) : RemotePackInfo() {

    private val packPath = "/v4/packs/speech-recognition/"
    private val language: LanguageKey = dialect.language
    private val dialectFileName = dialect.fileName()

    override fun getSizeBytes() = downloadSize

    override fun getDisplayName(): String {
        return toDialectCode(dialect)
    }

    override fun getFileName(): String {
        return packName
    }

    /**
     * Returns the remote path prefix for speech-recognition packs, not a display label.
     */
    override fun getCategory(): String {
        return packPath
    }

    companion object {
        /**
         * The lowercased languageCode of the dialect key, also used as the display name.
         */
        fun toDialectCode(dialect: Dialect): String {
            return languageCode(dialect.key).lowercase()
        }
    }
}
