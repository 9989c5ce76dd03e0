/*
 * Encrypts text and decrypts bytes with AES in ECB mode and PKCS5 padding. Both directions derive
 * the same key from a shared text.
 */
package com.brivirel.android.transaction.manager.util

import java.nio.charset.Charset
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * AES for the server payloads: the key is the SHA-256 of the secret key text.
 */
internal object AES {
    private const val TRANSFORMATION = "AES/ECB/PKCS5Padding"

    /**
     * A SHA-256 digest is always 32 bytes, so any key text, even an empty one, yields a 256-bit
     * AES key.
     */
    private fun keySpec(key: String) =
        SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.toByteArray(Charset.forName("UTF-8"))), "AES")

    fun encrypt(data: String, key: String): ByteArray =
        Cipher.getInstance(TRANSFORMATION).run {
            init(Cipher.ENCRYPT_MODE, keySpec(key))
            doFinal(data.toByteArray(Charset.forName("UTF-8")))
        }

    fun decrypt(data: ByteArray, key: String): String =
        Cipher.getInstance(TRANSFORMATION).run {
            init(Cipher.DECRYPT_MODE, keySpec(key))
            // The decrypted bytes are read as UTF-8, matching how encrypt encodes its input. A
            // padding mismatch makes doFinal throw.
            String(doFinal(data), Charset.forName("UTF-8"))
        }
}
