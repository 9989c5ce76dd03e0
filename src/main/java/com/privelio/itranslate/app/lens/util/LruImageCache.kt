package com.privelio.itranslate.app.lens.util

import android.graphics.Bitmap
import androidx.collection.LruCache
import com.cynolor.translationkit.translation.KeyValueStore

class LruImageCache : KeyValueStore {

    companion object {
        /**
         * Maximum cache size in bytes; bitmaps and byte arrays are sized by their byte count,
         * other values count as 1.
         */
        private const val MAX_SIZE = 10 * 1024 * 1024
    }

    private val cache = object : LruCache<Any, Any>(MAX_SIZE) {
        override fun sizeOf(key: Any, value: Any): Int = when (value) {
            is Bitmap -> value.byteCount
            is ByteArray -> value.size
            else -> 1
        }
    }

    override fun get(key: Any): Any? = cache[key]

    override fun put(key: Any, value: Any) {
        cache.put(key, value)
    }
}
