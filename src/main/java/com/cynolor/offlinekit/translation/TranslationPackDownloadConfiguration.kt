/*
 * Holds the stored settings of one translation pack and turns them into a TranslationPackDownload
 * by resolving both dialect keys.
 */
package com.cynolor.offlinekit.translation

import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.dialects.DialectDataSource

data class TranslationPackDownloadConfiguration(val firstDialectKey: DialectKey, val secondDialectKey: DialectKey,
                                                val name: String, val downloadSize: Long) {

    fun createPackDownload(dialects: DialectDataSource): TranslationPackDownload {
        val first = dialects.getDialect(firstDialectKey)
        val second = dialects.getDialect(secondDialectKey)

        // Keeps the key order, which decides whether a pack counts as forward or reverse for a
        // given pair.
        return TranslationPackDownload(first, second, name, downloadSize)
    }
}
