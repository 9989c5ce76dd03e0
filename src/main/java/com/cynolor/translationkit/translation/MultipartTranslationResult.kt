/*
 * Holds a keyed multi-part translation with its source and target, plus the raw JSON it was parsed
 * from. deserialize builds it through the given parser, replaces a missing source map with an
 * empty one and records the JSON before it hands the result to onSuccess. After that, translated
 * values can be merged into the target and read back one key at a time.
 */
package com.cynolor.translationkit.translation

import com.google.gson.annotations.Expose
import com.cynolor.foundationkit.http.Validator

data class MultipartTranslationResult(
    @Expose val source: MultipartTranslation,
    @Expose var target: MultipartTranslation,
    var data: String,
) : Validator {

    val description: String
        get() {
            return "${source.dialect} -> ${target.dialect} : ${source.data} -> ${target.data}"
        }

    fun mergeWithTranslated(newValues: Map<String, String>) {
        target.appendData(newValues)
    }

    fun subscript(key: String): String? = target.data[key]

    /**
     * Valid only when source, target and target data are present and the target holds at least one
     * entry.
     */
    override fun valid(any: Any): Boolean {
        if (source == null) return false
        if (target == null) return false
        if (target.data == null) return false
        if (target.data.isEmpty()) return false
        return true
    }

    companion object {
        fun deserialize(
            jsonString: String,
            parser: TextTranslationResultParser,
            onSuccess: (MultipartTranslationResult) -> Unit,
            onFailure: (e: Exception) -> Unit,
        ) {
            parser.fromJson(jsonString,
                MultipartTranslationResult::class.java,
                { parsed ->
                    val result = (parsed as MultipartTranslationResult)

                    if (result.source.data == null) {
                        result.source.data = emptyMap()
                    }

                    // Keeps the exact input text in data, which is not marked @Expose.
                    result.data = jsonString

                    onSuccess(result)
                },
                { e ->
                    onFailure(e as Exception)
                })
        }
    }
}
