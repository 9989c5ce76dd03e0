/*
 * Delegates InternalCache put and get to an Android LruCache, which drops the least-recently-used
 * entries once maxSize is passed.
 */
package com.cynolor.websitetranslationkit

import android.util.LruCache
import com.cynolor.translationkit.translation.InternalCache

class LruInternalCache<T, U> : InternalCache<T, U> {

    private val cache = LruCache<T,U>(maxSize)

    override fun put(key: T, value: U) {
        cache.put(key, value)
    }

    override fun get(key: T): U? {
        return cache.get(key)
    }

    companion object {
        /**
         * LruCache's default sizing counts each entry as one, so this limits the number of
         * entries, not bytes.
         */
        private var maxSize = 1024 * 1024 * 10
    }
}
