/*
 * Encrypts and decrypts strings with AES/CBC using a 16-byte key derived from a source string,
 * which by default is the device's Android ID. initialize() must run first, or encrypt and decrypt
 * return null. Ciphertext is the Base64 of the encrypted bytes followed by the IV. Errors are
 * logged and turned into null.
 */
package com.cynolor.appkit.crypto

import android.content.Context
import android.provider.Settings
import android.util.Base64
import common.foundation.util.crypto.StringEncryptor
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AesCipher(private val keySource: String): StringEncryptor {

    /**
     * Injected constructor that reads Settings.Secure.ANDROID_ID as the key source.
     */
    @Inject
    constructor(context: Context): this(Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID))

    private val transformation = "AES/CBC/PKCS7Padding"
    private val keySize = 16
    /**
     * Evaluates to "AES/CBC/PKCS7Padding_16".
     */
    private val cipherIdentifier = "${transformation}_$keySize"
    private var secretKey: SecretKeySpec? = null
    /**
     * Set only after generateKey succeeds, so a failed attempt lets a later initialize() retry.
     */
    private var keyGenerated = false

    @Throws(NoSuchAlgorithmException::class)
    private fun generateKey() {
        val bytes = keySource.toByteArray(Charsets.UTF_8)
        val digest = MessageDigest.getInstance("SHA-1")
        // SHA-1 gives 20 bytes, and copyOf(16) keeps the first 16 for an AES-128 key.
        val key = digest.digest(bytes).copyOf(keySize)
        secretKey = SecretKeySpec(key, "AES")
    }

    override fun encrypt(payload: String): String? {
        return try {
            if (payload.isEmpty()) return null
            val secretKey = secretKey ?: return null
            val cipher = Cipher.getInstance(transformation).apply {
                // No IV is passed, so the provider generates a random one, which is read back
                // through cipher.iv.
                init(Cipher.ENCRYPT_MODE, secretKey)
            }
            // the IV is appended after the encrypted bytes
            val encodedBytes =
                cipher.doFinal(payload.toByteArray(Charsets.UTF_8)) + cipher.iv
            Base64.encodeToString(encodedBytes, Base64.DEFAULT)
        } catch (e: Exception) {
            n.a.b.e(Exception("Error on encryption: ${e.localizedMessage}"))
            null
        }
    }

    override fun initialize() {
        if (secretKey == null && !keyGenerated) {
            try {
                generateKey()
                keyGenerated = true
            } catch (e: Exception) {
                n.a.b.e(Exception("Error on key generation: ${e.localizedMessage}"))
            }
        }
    }

    override fun decrypt(payload: String): String? {
        return try {
            val secretKey = secretKey ?: return null
            val cipher = Cipher.getInstance(transformation)
            val encryptedBytes = Base64.decode(payload, Base64.DEFAULT)
            // The IV is the last 16 bytes, since the AES block size equals keySize. For example,
            // 48 decoded bytes give ciphertext 0..31 and IV 32..47.
            val ivPosition = encryptedBytes.size - keySize
            cipher.init(
                Cipher.DECRYPT_MODE,
                secretKey,
                IvParameterSpec(encryptedBytes, ivPosition, keySize)
            )
            val bytes = cipher.doFinal(encryptedBytes, 0, ivPosition)
            // Decodes with the platform default charset, which is UTF-8 on Android.
            String(bytes)
        } catch (e: Exception) {
            n.a.b.f(e, "Error on decryption: ${e.localizedMessage}")
            null
        }
    }

    override val identifier: String
        get() = cipherIdentifier
}
