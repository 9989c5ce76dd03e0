/*
 * Encrypts and decrypts strings with AES in CBC mode, using a key hashed from a source string,
 * which defaults to the device's ANDROID_ID. reset must run before anything else, because it
 * derives the key, and until that succeeds both encrypt and decrypt return null. encrypt outputs
 * Base64 of the ciphertext followed by the 16-byte IV, and decrypt splits the last 16 bytes back
 * off as the IV. Every failure is logged and returned as null rather than thrown.
 */
package com.cynolor.appkit.security

import android.content.Context
import android.provider.Settings
import android.util.Base64
import com.cynolor.foundationkit.security.Encrypter
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class AesEncrypter(private val keySource: String) :
    Encrypter {

    companion object {
        private const val TRANSFORMATION = "AES/CBC/PKCS7Padding"
        private const val KEY_SIZE: Int = 16
    }

    /**
     * getKey returns this label, "AES/CBC/PKCS7Padding_16", and not any key material.
     */
    private val algorithmName = "${TRANSFORMATION}_${KEY_SIZE}"
    private var secretKey: SecretKeySpec? = null
    private var keyGenerated = false

    // The key is derived from the device's ANDROID_ID
    @Inject
    constructor(context: Context): this(
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    )

    override fun getKey(): String {
        return algorithmName
    }


    override fun reset() {
        // The key is derived only once, and later calls return at once. If generateKey throws,
        // keyGenerated stays false, so a later call tries again.
        if (keyGenerated || secretKey != null) {
            return
        }
        try {
            generateKey()
            keyGenerated = true
        } catch (e: Exception) {
            Timber.e("Error on key generation: ${e.localizedMessage}")
        }
    }

    override fun encrypt(payload: String): String? {
        return try {
            when {
                // An empty payload gives null, not the ciphertext of an empty string.
                payload.isEmpty() -> null
                secretKey != null -> {
                    val cipher = Cipher.getInstance(TRANSFORMATION)
                    // No IV is passed, so the cipher generates a fresh random IV on each call;
                    // this is why the IV must travel with the output.
                    cipher.init(Cipher.ENCRYPT_MODE, secretKey)
                    val encodedBytes = cipher.doFinal(payload.toByteArray())
                    // The IV is appended to the ciphertext
                    val encrypted = encodedBytes + cipher.iv
                    Base64.encodeToString(encrypted, Base64.DEFAULT)
                }
                else -> null
            }
        } catch (e: Exception) {
            Timber.e("Error on encryption: ${e.localizedMessage}")
            null
        }
    }

    override fun decrypt(payload: String): String? {
        return try {
            when (secretKey) {
                null -> null
                else -> {
                    val cipher = Cipher.getInstance(TRANSFORMATION)
                    val bytes = Base64.decode(payload, Base64.DEFAULT)
                    // KEY_SIZE also serves as the IV length, which matches the 16-byte AES block.
                    // For example, 48 decoded bytes give IV bytes 32–47 and ciphertext bytes 0–31.
                    // Input shorter than 16 bytes makes the index negative and ends in the null
                    // catch path.
                    val ivStartIndex = bytes.size - KEY_SIZE
                    cipher.init(
                        Cipher.DECRYPT_MODE, secretKey,
                        IvParameterSpec(bytes, ivStartIndex, KEY_SIZE)
                    )
                    val decodedBytes = cipher.doFinal(bytes, 0, ivStartIndex)
                    String(decodedBytes)
                }
            }
        } catch (e: Exception) {
            Timber.e("Error on decryption: ${e.localizedMessage}")
            null
        }
    }

    private fun generateKey() {
        val digest: MessageDigest = MessageDigest.getInstance("SHA-1")
        val bytes = digest.digest(keySource.toByteArray())
        // SHA-1 yields 20 bytes, and the first 16 are kept as an AES-128 key.
        val key = bytes.copyOf(KEY_SIZE)
        secretKey = SecretKeySpec(key, "AES")
    }
}
