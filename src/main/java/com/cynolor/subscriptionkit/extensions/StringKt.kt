/*
 * Returns true when a string holds only ASCII letters and digits, including the empty string.
 */
package com.cynolor.subscriptionkit.extensions

internal fun String.isAlphanumeric(): Boolean = Regex("[A-Za-z0-9]*").matches(this)
