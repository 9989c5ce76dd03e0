/*
 * Models a downloadable translation pack for two dialects as a RemotePack with a fixed API path
 * and the size given at construction. Its id comes from the companion's buildPackKey, which sorts
 * the codes so it ignores dialect order, while the forward and reverse ids keep order to tell the
 * two directions apart.
 */
package com.cynolor.offlinekit.packdownload

import com.cynolor.offlinekit.RemotePack
import com.cynolor.offlinekit.utils.DialectNames
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectPair
import com.cynolor.translationkit.dialects.LanguageKey
import java.util.Locale

data class TranslationPackDownload(
    val firstDialect: Dialect,
    val secondDialect: Dialect,
    override val packName: String,
    private val downloadSize: Long
) : RemotePack() {

    /**
     * Recomputed on every read, and the sorting makes swapped dialects share an id: codes "fr" and
     * "en" give "en-fr" either way.
     */
    override val id: String get() = buildPackKey(DialectPair(firstDialect, secondDialect))
    private val apiPath = "/v4/packs/translation"
    override val size: Long get() = downloadSize

    companion object {
        // Joins both dialect codes in sorted order with "-" and lower-cases the result
        fun buildPackKey(dialectPair: DialectPair): String {
            return sortedCodes(
                Pair(
                    DialectNames.packKeyValue(dialectPair.source.key),
                    DialectNames.packKeyValue(dialectPair.target.key)
                )
            )
                .joinToString("-") { it }
                .lowercase(Locale.ROOT)
        }

        /**
         * Equal codes are both kept, so two "en" codes yield "en-en".
         */
        private fun sortedCodes(pair: Pair<String, String>) =
            listOf(pair.first, pair.second).sorted()
    }

    val secondDialectId = DialectNames.localizedPackName(secondDialect)
    val firstLanguage: LanguageKey = firstDialect.language
    val secondLanguage: LanguageKey = secondDialect.language

    /**
     * Directional id: the first dialect's key, then "_", then the second's. reversePackId below
     * swaps the two.
     */
    val forwardPackId =
        DialectNames.languageTensorKey(firstDialect) + "_" + DialectNames.languageTensorKey(
            secondDialect
        )

    val reversePackId =
        DialectNames.languageTensorKey(secondDialect) + "_" + DialectNames.languageTensorKey(
            firstDialect
        )

    override fun getUrlPath(): String {
        return apiPath
    }

}
