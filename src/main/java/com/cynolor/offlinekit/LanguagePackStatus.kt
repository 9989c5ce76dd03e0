package com.cynolor.offlinekit

/**
 * Represents the download or unpack status of a language pack.
 */
class LanguagePackStatus(
        val downloadId: Long,
        val state: State,
        val progress: Int) {

    /**
     * An enumeration of possible states for language packs.
     */
    enum class State {

        /**
         * Meaning that the language pack is currently being downloaded from the server.
         */
        DOWNLOADING,

        /**
         * Meaning that the downloaded language pack is being unpacked by a background service.
         */
        UNPACKING
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LanguagePackStatus) return false

        if (downloadId != other.downloadId) return false
        if (state != other.state) return false
        if (progress != other.progress) return false

        return true
    }
    override fun hashCode(): Int {
        var result = downloadId.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + progress
        return result
    }

    override fun toString(): String {
        return "LanguagePackStatus(downloadId=$downloadId, state=$state, progress=$progress)"
    }


}
