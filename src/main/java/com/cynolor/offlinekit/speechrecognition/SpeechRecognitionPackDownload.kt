/*
 * Describes a downloadable speech recognition pack for one dialect, reporting its size, file name,
 * fixed category path and a display name through the RemotePackInfo properties.
 */
package com.cynolor.offlinekit.speechrecognition

import com.cynolor.offlinekit.RemotePackInfo
import com.cynolor.offlinekit.extensions.fileName
import com.cynolor.offlinekit.extensions.languageCode
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.LanguageKey

data class SpeechRecognitionPackDownload(
    val dialect: Dialect,
    private val packName: String,
    private val downloadSize: Long
) : RemotePackInfo() {

    private val packPath = "/v4/packs/speech-recognition/"
    private val language: LanguageKey = dialect.language
    private val dialectFileName = dialect.fileName()

    override val sizeBytes get() = downloadSize

    override val displayName: String get() {
        return toDialectCode(dialect)
    }

    override val fileName: String get() {
        return packName
    }

    override val category: String get() {
        return packPath
    }

    companion object {
        /**
         * Builds the display name from the language code of the dialect's key in lower case, so a
         * code EN becomes en.
         */
        fun toDialectCode(dialect: Dialect): String {
            return dialect.key.languageCode.lowercase()
        }
    }
}
