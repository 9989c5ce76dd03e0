/*
 * Sealed choice between a single text and a keyed map of texts, each with a source and target
 * dialect, so when-expressions over a request's data must cover both cases.
 */
package com.cynolor.translationkit.translation

import com.cynolor.translationkit.dialects.Dialect

sealed class TranslationData {
    data class TextData(val source: Dialect, val target: Dialect, val text: String): TranslationData() {
        override fun toString(): String = "Text(source=$source, target=$target, text=$text)"
    }

    data class MultipartData(val source: Dialect, val target: Dialect, val texts: Map<String, String>): TranslationData() {
        override fun toString(): String = "Multipart(source=$source, target=$target, texts=$texts)"
    }
}
