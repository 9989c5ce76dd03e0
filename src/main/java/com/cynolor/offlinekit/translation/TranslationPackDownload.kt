/*
 * Describes one downloadable translation pack between two dialects and derives the keys used to
 * name and find its files.
 */
package com.cynolor.offlinekit.translation

import com.cynolor.offlinekit.RemotePackInfo
import com.cynolor.offlinekit.extensions.dialectCode
import com.cynolor.offlinekit.extensions.languageCode
import com.cynolor.offlinekit.extensions.normalizedLanguageCode
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectPair
import java.util.Locale

/**
 * As a data class, its equality and copy cover only the four constructor values; the keys below
 * are derived from them.
 */
data class TranslationPackDownload(val firstDialect: Dialect, val secondDialect: Dialect, private val packName: String, private val downloadSize: Long) : RemotePackInfo() {

    val firstLanguage = firstDialect.language
    val secondLanguage = secondDialect.language
    /**
     * Joined with "_" in stored dialect order; reversePairKey swaps the order for packs used the
     * other way round.
     */
    val forwardPairKey = "${firstDialect.normalizedLanguageCode}_${secondDialect.normalizedLanguageCode}"
    val reversePairKey = "${secondDialect.normalizedLanguageCode}_${firstDialect.normalizedLanguageCode}"
    val secondDialectCode = secondDialect.dialectCode
    override val sizeBytes
        get() = downloadSize
    override val displayName
        get() = pairKey(DialectPair(firstDialect, secondDialect))
    override val fileName
        get() = packName
    override val category
        get() = packPath
    /**
     * Declared after category's getter, but that getter reads it only when called, after
     * construction.
     */
    private val packPath = "/v4/packs/translation"

    companion object {
        private fun sortedCodes(codes: Pair<String, String>): List<String> {
            return listOf(codes.first, codes.second).sortedWith(compareBy<String> { it })
        }

        // Codes are sorted so that both directions of a pair share one key
        fun pairKey(dialectPair: DialectPair): String {
            // Sorting happens before lowercasing, and the codes are joined with "-", so codes "fr"
            // and "de" give "de-fr" in either pair direction.
            return sortedCodes(Pair(dialectPair.source.key.languageCode, dialectPair.target.key.languageCode))
                    .joinToString(separator = "-") { it }
                    .lowercase(Locale.ROOT)
        }
    }
}
