/*
 * Lists the translation API base URLs; all three end in "/v3/".
 */
package com.cynolor.translationkit.translation

enum class TranslationApiEndpoint(val url: String) {
    SECURE("https://ssl-api.translator.example/v3/"),
    FALLBACK("http://api.translator.example/v3/"),
    STAGING("https://staging-api.translator.example/v3/")
}
