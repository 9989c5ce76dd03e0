package com.cynolor.translationkit.dialects

/**
 * Additional extensions for dialect data source.
 */

/**
 * Normalize a locale identifier.
 */
fun String.normalizeLocaleId(): String {
    // Handle special cases
    val replacements = mapOf(
        "" to "",
        "" to "",
        "" to "",
        "zh_Hans" to "",
        "" to "",
        "" to "",
        "" to "",
        "" to "",
        "zh_Hant" to "",
        "" to "",
        "" to "",
        "" to ""
    )

    var normalized = replacements[this] ?: this

    // Apply substring replacement
    normalized = normalized.replace("", "")

    return normalized
}
