/*
 * Backs InternalCache with an in-memory HashMap; putting an existing key replaces its value.
 */
package com.cynolor.translationkit.translation

class DefaultInternalCache<T, U> : InternalCache<T, U> {
    private val map: HashMap<T, U> = HashMap()
    override fun put(key: T, value: U) {
        map[key] = value
    }

    override fun get(key: T): U? {
        return map[key]
    }
}
