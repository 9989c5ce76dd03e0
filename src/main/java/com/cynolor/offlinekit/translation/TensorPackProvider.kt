/*
 * Supplies a TensorPack for a dialect pair, or null when there is none.
 */
package com.cynolor.offlinekit.translation

import com.cynolor.translationkit.dialects.DialectPair

interface TensorPackProvider {

    fun createPack(dialectPair: DialectPair): TensorPack?
}
