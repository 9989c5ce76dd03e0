package com.privelio.itranslate.app.lens.util

import androidx.collection.LruCache
import com.cynolor.translationkit.translation.KeyValueStore

class LruImageCache : KeyValueStore {

    companion object {
        /**
         * LruCache counts each entry as 1 unless sizeOf is overridden, so this caps the entry
         * count, not bytes.
         */
        private const val MAX_SIZE = 10 * 1024 * 1024
    }

    private val cache = LruCache<Any, Any>(MAX_SIZE)

    override fun get(key: Any): Any? = cache[key]

    override fun put(key: Any, value: Any) {
        cache.put(key, value)
    }
}
