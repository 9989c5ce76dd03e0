package com.cynolor.offlinekit.speech

import com.cynolor.offlinekit.RemotePack
import com.cynolor.offlinekit.utils.DialectNames
import com.cynolor.translationkit.dialects.Dialect

/**
 * This class represents an offline speech recognition pack that can be downloaded.
 */
class SpeechRecognitionPackDownload(
    val dialect: Dialect,
    override val packName: String,
    private val downloadSize: Long
) : RemotePack() {

    init {
        // Looks up the dialect's keys; the results are not kept.
        dialect.language
        DialectNames.speechRecognitionKey(dialect)
    }

    /** Returns the size of the pack when downloaded. */
    override fun getSize(): Long {
        return downloadSize
    }

    override fun getId(): String {
        // The id depends only on the dialect, so two downloads that differ only in packName or
        // size share an id even though equals tells them apart.
        return folderName(dialect)
    }

    /** Returns the URL path to download this pack. */
    override fun getUrlPath(): String {
        // Every speech pack returns this same path; the dialect adds nothing to it here.
        return BASE_PATH
    }

    /**
     * Equality uses dialect, packName and size; hashCode must hash exactly these three fields to
     * stay consistent.
     */
    override fun equals(rhs: Any?): Boolean {
        return if (this === rhs) true
        else (rhs is SpeechRecognitionPackDownload
                && dialect == rhs.dialect
                && packName == rhs.packName
                && getSize() == rhs.getSize())
    }

    override fun hashCode(): Int {
        var result = dialect.hashCode()
        result = 31 * result + packName.hashCode()
        result = 31 * result + getSize().hashCode()
        return result
    }

    override fun toString(): String {
        return "SpeechRecognitionPackDownload(dialect=$dialect, packName=$packName, downloadSize=${getSize()})"
    }

    companion object {

        /** This is the base path of speech recognition packs. */
        private val BASE_PATH = "/v4/packs/speech-recognition/"

        /** Returns the folder name. */
        fun folderName(dialect: Dialect): String {
            return DialectNames.packKeyValue(dialect.key).lowercase()
        }
    }
}
