/*
 * Turns values into Gson JSON text and back, returning null instead of throwing when Gson fails.
 */
@file:JvmName("PrefsKt")

package com.brivirel.bigfoot.util

import com.google.gson.Gson

internal inline fun <reified T> deserialize(value: String): T? {
    return try {
        // T::class.java drops generic type arguments, so Gson sees only the raw class.
        Gson().fromJson(value, T::class.java)
    } catch (e: Exception) {
        null
    }
}

internal inline fun <reified T> serialize(value: T): String? {
    return try {
        Gson().toJson(value, T::class.java)
    } catch (e: Exception) {
        null
    }
}
