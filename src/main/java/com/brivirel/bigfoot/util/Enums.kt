package com.brivirel.bigfoot.util

import java.util.Locale

/**
 * Locale.ENGLISH keeps the result independent of the device locale; MY_VALUE becomes "my_value".
 */
internal fun <T : Enum<T>> Enum<T>.lowerCased(): String {
    return name.lowercase(Locale.ENGLISH)
}
