/*
 * Declares loading offline voices per DialectKey from a DialectDataSource, plus a no-argument
 * listener.
 */
package com.cynolor.translationkit.dialects

interface OfflineVoiceDataSource {

    fun loadVoices(dialectDataSource: DialectDataSource): Map<DialectKey, List<Dialect.Voice>>

    fun setVoiceListener(listener: () -> Unit)
}
