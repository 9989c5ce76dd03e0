/*
 * Declares a minimal key-value cache whose get returns null when nothing is stored.
 */
package com.cynolor.translationkit.translation

interface InternalCache<in T, U> {
    fun put(key: T, value: U)
    fun get(key: T): U?
}
