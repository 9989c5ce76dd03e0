package com.cynolor.foundationkit.security

/**
 * Encrypter provides encryption and decryption of strings.
 */
interface Encrypter {
    /**
     * Encrypts and decrypts strings with the key returned by getKey.
     */
    fun getKey(): String

    fun encrypt(value: String): String?

    fun decrypt(value: String): String?

    fun reset()
}
