/*
 * Decrypts Base64 strings with AES/CBC under a key derived from a source string, by default the
 * device's Android ID. clearKeys must run first: it hashes the source once with SHA-1 and stores
 * the first 16 bytes as secretKey. Until then, encrypt returns null. encrypt expects the 16-byte
 * IV appended after the ciphertext, and it logs any failure and returns null.
 */
package com.cynolor.appkit.security

import android.content.Context
import android.provider.Settings
import android.util.Base64
import com.cynolor.foundationkit.security.Crypto
import timber.itranslate.TimberLogger
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Data decryption. Wraps the given keySource to be used for AES algorithm once the key is generated:
 *  - hash keySource as SHA-1
 *  - resize to 128-bit
 */
class AesCipher(private val keySource: String) : Crypto {

    private val transformation = "AES/CBC/PKCS7Padding"
    private val ivLength = 16
    private val cipherId = "${transformation}_$ivLength" // e.g. AES/CBC/PKCS7Padding_16

    /**
     * Stays null until clearKeys succeeds; encrypt returns null while it is null.
     */
    private var secretKey: SecretKeySpec? = null
    private var initialized = false

    /**
     * Uses Settings.Secure.ANDROID_ID as the key source, so the key is tied to the device.
     */
    constructor(context: Context) : this(Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID))

    private fun initKey() {
        val sha = MessageDigest.getInstance("SHA-1")
        val digest = sha.digest(keySource.toByteArray())
        // SHA-1 gives 20 bytes; keeping the first 16 gives an AES-128 key.
        val keyBytes = digest.copyOf(ivLength)
        secretKey = SecretKeySpec(keyBytes, "AES")
    }

    /**
     * Despite its name, this decrypts: the decoded payload is ciphertext followed by the IV.
     */
    override fun encrypt(payload: String): String? {
        try {
            return secretKey?.let {
                val cipher = Cipher.getInstance(transformation)
                val rawBytes = Base64.decode(payload, Base64.DEFAULT)
                // For a 48-byte decoded payload, the IV is bytes 32 to 47 and bytes 0 to 31 are
                // decrypted.
                cipher.init(Cipher.DECRYPT_MODE, it, IvParameterSpec(rawBytes, rawBytes.size - ivLength, ivLength))
                val decryptedBytes = cipher.doFinal(rawBytes, 0, rawBytes.size - ivLength)
                // Decodes the plaintext bytes with the platform default charset.
                String(decryptedBytes)
            }
        } catch (e: Exception) {
            TimberLogger.logException(e, "Error on decryption: ${e.localizedMessage}")
            return null
        }
    }

    override fun clearKeys() {
        // Derives the key once; if derivation fails, initialized stays false, so a later call
        // tries again.
        if (!initialized && (secretKey == null)) {
            try {
                initKey(); initialized = true
            } catch (e: Exception) {
                TimberLogger.recordException(Exception("Error on key generation: ${e.localizedMessage}"))
            }
        }
    }
}
