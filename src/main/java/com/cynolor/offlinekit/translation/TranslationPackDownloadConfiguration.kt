package com.cynolor.offlinekit.translation

import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.dialects.DialectRepository

data class TranslationPackDownloadConfiguration(val firstDialectKey: DialectKey, val secondDialectKey: DialectKey,
                                                val name: String, val downloadSize: Long) {

    /**
     * The key order is kept, so firstDialectKey becomes the forward side that pack file names are
     * matched against.
     */
    fun createPackDownload(dialects: DialectRepository): TranslationPackDownload {
        val first = dialects.getDialectByKey(firstDialectKey)
        val second = dialects.getDialectByKey(secondDialectKey)

        return TranslationPackDownload(first, second, name, downloadSize)
    }
}
