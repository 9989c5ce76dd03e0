/*
 * Backs the key-value store with an in-memory LRU cache that drops the least recently used entry
 * when it is full.
 */
package com.cynolor.websitetranslationkit

import androidx.collection.LruCache
import com.cynolor.translationkit.translation.KeyValueStore

internal class PersistentCache : KeyValueStore {

    companion object {
        private const val MAX_SIZE_BYTES = 10 * 1024 * 1024 // 10MB;
    }

    /**
     * sizeOf is not overridden, so each entry counts as one and the limit is 10,485,760 entries.
     */
    private val cache = LruCache<Any, Any>(MAX_SIZE_BYTES)

    override fun get(key: Any): Any? {
        return cache[key]
    }

    override fun put(key: Any, value: Any) {
        cache.put(key, value)
    }
}
