@file:JvmName("StringExtensions")

package com.cynolor.foundationkit.extensions

/**
 * Strips all unsafe characters from a string
 */
fun String.stripUnsafeChars(): String {
    // Keeps ASCII letters, digits, underscore, whitespace and . / ; : ( ) - +; e.g. "a@b!" becomes
    // "ab".
    val unsafeStringRegex = "[^a-zA-Z_0-9\\s./;:()\\-+]".toRegex()
    return replace(unsafeStringRegex, "")
}

/**
 * Appends a string with the given separator if the given `string` is not empty
 *
 * For example:
 * ```
 * val word = "hello"
 * word.appendWithSeparator("world", " ");
 * ```
 * Will output:
 * `"hello world"`
 *
 * `string` will not be appended if [string] is null or empty
 */
fun String.appendWithSeparator(string: String?, separator: String): String {
    // An empty string leaves the receiver unchanged, with no separator added.
    if (string == null || string.isEmpty()) return this
    return "$this$separator$string"
}
