/*
 * Keeps synthesized audio in memory in a least-recently-used store keyed by string and capped by
 * total bytes rather than entry count. get answers through callbacks: an empty key or a missing
 * entry goes to onError, and a hit goes to onCompletion. put ignores empty keys and empty arrays.
 */
package com.cynolor.speechkit.texttospeech

import androidx.collection.LruCache

class SpeechCache : Cache {

    companion object {
        /**
         * 10 MiB is 10,485,760 bytes. Because sizeOf counts bytes, a 1,000,000-byte clip uses that
         * much of the budget, and the least recently used entries are evicted once the total
         * exceeds the cap.
         */
        private var maxCacheSize: Int = 1024 * 1024 * 10
    }

    // sized by the number of bytes stored
    private val cache = object : LruCache<String, ByteArray>(maxCacheSize) {
        override fun sizeOf(key: String, value: ByteArray): Int = value.size
    }

    override fun get(key: String, onCompletion: (ByteArray) -> Unit, onError: (Error) -> Unit) {
        if (key.isNullOrEmpty()) {
            onError(Error("Key is null or empty"))
        } else {
            // A hit returns the array instance that put stored.
            val bytesAsBase64String = cache.get(key)

            if (bytesAsBase64String == null) {
                onError(Error("No Key found"))
            } else {
                onCompletion(bytesAsBase64String)
            }
        }
    }

    override fun put(key: String, byteArray: ByteArray) {
        if (!key.isNullOrEmpty() && byteArray.isNotEmpty()) {
            cache.put(key, byteArray)
        }
    }
}
