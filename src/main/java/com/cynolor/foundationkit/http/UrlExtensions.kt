package com.cynolor.foundationkit.http

/**
 * Ensure that the URL has a scheme
 *
 * If the URL starts with neither http:// nor https://, this function
 * will prepend https://
 */
fun String.ensureHttpsScheme(): String {
    if (startsWith("http://", ignoreCase = true) || startsWith("https://", ignoreCase = true)) {
        return this
    }
    return "https://$this"
}
