/*
 * Holds a pack's dialect key, name and size, and turns them into a SpeechRecognitionPackDownload
 * by resolving the key to a Dialect through the given data source.
 */
package com.cynolor.offlinekit.speechrecognition

import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.dialects.DialectDataSource

data class SpeechRecognitionPackDownloadConfiguration(
    private val dialectKey: DialectKey,
    private val name: String,
    private val downloadSize: Long
) {

    fun createPackDownload(dialectDataSource: DialectDataSource): SpeechRecognitionPackDownload {
        val dialect = dialectDataSource.getDialect(dialectKey)
        return SpeechRecognitionPackDownload(dialect, name, downloadSize)
    }
}
