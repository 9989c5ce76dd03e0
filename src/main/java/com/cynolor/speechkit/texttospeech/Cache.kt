package com.cynolor.speechkit.texttospeech

/**
 * Interface for a speech byte array cache.
 */
interface Cache {
    /**
     * A lookup miss or failure is reported through onError.
     */
    fun get(key: String, onCompletion: (ByteArray) -> Unit, onError: (Error) -> Unit)
    fun put(key: String, byteArray: ByteArray)
}
