/*
 * Keeps recently received audio clips in memory under their keys and answers lookups through
 * callbacks. Once the clips' total byte count passes the bound, the least recently used clips are
 * evicted.
 */
package com.cynolor.speechkit.texttospeech.itranslatetexttospeech

import androidx.collection.LruCache
import com.cynolor.speechkit.texttospeech.AudioDataListener

class LruAudioCache : AudioDataListener {

    companion object {
        private const val maxCacheSize = 10 * 1024 * 1024 //10MB
    }

    // Each clip counts its bytes, so the bound is the 10 MB above rather than a count of clips.
    private val cache = object : LruCache<String, ByteArray>(maxCacheSize) {
        override fun sizeOf(key: String, value: ByteArray) = value.size
    }

    override fun onAudioReceived(key: String, byteArray: ByteArray) {
        // Empty keys and empty clips are never stored, so a later request for them is reported as
        // a miss.
        if (key.isEmpty()) return
        if (byteArray.isEmpty()) return else cache.put(key, byteArray)
    }

    override fun onAudioRequested(key: String, onCompletion: (ByteArray) -> Unit,
                                  onError: (Throwable) -> Any?) {
        if (key.isEmpty())
            onError(Error("Key is null or empty"))
        else
            cache.get(key)?.let { onCompletion(it) } ?: onError(Error("No Key found"))
    }
}
