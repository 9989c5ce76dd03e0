/*
 * Holds a dialect together with its key-to-text map, and lets extra entries be merged in without
 * overwriting existing keys.
 */
package com.cynolor.translationkit.translation

import com.google.gson.annotations.Expose
import com.cynolor.foundationkit.http.Validator
import com.cynolor.translationkit.dialects.Dialect

import java.util.HashMap

data class MultipartTranslation(
    @Expose
    val dialect: Dialect,
    @Expose
    var data: Map<String, String>
) : Validator {

    override fun valid(any: Any): Boolean {
        return this.dialect != null
    }

    /**
     * Copies the current entries into a new map, then adds only keys it lacks, and replaces data.
     * For example, {a:1} plus {a:2, b:3} gives {a:1, b:3}.
     */
    fun appendData(additionalData: Map<String, String>) {
        val newData = HashMap<String, String>()
        val additionalDataIterator = additionalData.iterator()

        newData.putAll(data)

        additionalDataIterator.forEach { (key, value) ->
            val current = newData[key]

            if (current == null) {
                newData[key] = value
            }
        }

        data = newData
    }
}
