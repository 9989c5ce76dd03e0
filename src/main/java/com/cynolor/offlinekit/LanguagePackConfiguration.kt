package com.cynolor.offlinekit

import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.dialects.DialectKey

/**
 * Utility class for creating LanguagePack instances from dialect keys, a pack name and a download size.
 */
data class LanguagePackConfiguration(val firstDialectKey: DialectKey, val secondDialectKey: DialectKey, private val name: String, private val downloadSize: Long) {

    /**
     * Creates a LanguagePack instance for the specified first and second dialect codes. This requires an instance of
     * DialectDataSource, as with its help dialect codes can be converted to Dialect instances.
     *
     * @param dialects The dialect data source to use.
     */
    fun createPack(dialects: DialectDataSource): LanguagePack? {
        val firstDialect = dialects.getDialect(firstDialectKey)
        val secondDialect = dialects.getDialect(secondDialectKey)
        return if (firstDialect != null && secondDialect != null) {
            LanguagePack(firstDialect, secondDialect, name, downloadSize)
        } else {
            null
        }
    }
}
