/*
 * Gives each of the two translation kinds a fixed relative URL path.
 */
package com.cynolor.translationkit.translation

enum class TranslationPath(val url: String) {
    TEXT("/v3/texts/translate"),
    MULTIPART("/v3/multiparts/translate")
}
