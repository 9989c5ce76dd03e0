/*
 * Request body for one text translation: the text and its dialect are nested under source and the
 * wanted dialect under target, and both are marked @Expose while the constructor properties are
 * not.
 */
package com.cynolor.translationkit.translation

import com.google.gson.annotations.Expose
import com.cynolor.translationkit.dialects.Dialect

data class TextTranslationRequest(val text: String, val sourceDialect: Dialect, val targetDialect: Dialect) {

    @Expose val source = Source(text, sourceDialect)
    @Expose val target = Target(targetDialect)

    data class Source(
        @Expose val text: String,
        @Expose val dialect: Dialect,
    )

    data class MultipartSource(
        @Expose val text: String,
        @Expose val dialect: Dialect,
    )

    data class Target(
        @Expose val dialect: Dialect,
    )
}
