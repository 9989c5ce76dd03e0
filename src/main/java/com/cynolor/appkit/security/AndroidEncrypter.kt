/*
 * Encrypts and decrypts strings for the Encrypter interface with one of two schemes, chosen by
 * mode and OS level. On API 18 and newer, unless the mode is FALLBACK_ONLY, an RSA key pair stored
 * under a fixed alias in the Android KeyStore is used. Otherwise a DESede key derived with PBKDF2
 * from FallbackKeySource values is used. isKeyStoreEnabled is checked on every encrypt and decrypt
 * call, so setMode switches the scheme for later calls and also loads whatever key the new mode
 * lacks. encrypt and decrypt log any exception and return null instead of throwing.
 */
package com.cynolor.appkit.security

import android.content.Context
import android.os.Build
import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import android.util.Log
import com.cynolor.foundationkit.security.Encrypter
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.spec.AlgorithmParameterSpec
import java.util.Arrays
import java.util.Calendar
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.security.auth.x500.X500Principal

/**
 * mode is mutable, but the constructor value alone decides which keys init prepares.
 */
@Suppress("DEPRECATION")
class AndroidEncrypter(
    private val context: Context,
    private var mode: Mode = Mode.KEYSTORE_AND_FALLBACK
) : Encrypter {

    private val tag = "AndroidEncrypter"
    private val transformation = "DESede/CBC/PKCS5Padding"
    /**
     * Eight bytes is the DESede block size, so this is the IV length for the fallback cipher.
     */
    private val ivLength = 8
    private val keyStoreProvider = "AndroidKeyStore"
    private val keyAlias = "com.cynolor.androidKeyStore.keyAlias"

    /**
     * This stays null when the KeyStore is disabled at construction, in which case getPublicKey
     * and getPrivateKey return null.
     */
    private var keyStore: KeyStore? = null
    /**
     * This is derived only when the fallback scheme is active; while it is null, the fallback
     * branches of encrypt and decrypt return null.
     */
    private var secretKey: SecretKey? = null

    init {
        if (isKeyStoreEnabled()) {
            keyStore = KeyStore.getInstance(keyStoreProvider)
            keyStore?.load(null)
        }

        // Only use fallback key if KeyStore is not enabled
        if (!isKeyStoreEnabled() || mode == Mode.FALLBACK_ONLY) {
            try {
                // The decoded bytes become Strings in the platform default charset before they are
                // handed to deriveKey.
                val password = String(Base64.decode(FallbackKeySource.password(), Base64.NO_WRAP))
                val salt = String(Base64.decode(FallbackKeySource.salt(), Base64.NO_WRAP))
                secretKey = deriveKey(password, salt)
            } catch (ex: Exception) {
                Log.e(tag, "Error on key generation: ${ex.localizedMessage}")
            }
        }

        // hasKeyAlias is false whenever keyStore is null, so this also runs for fallback
        // construction; below API 18 createKeyPair builds no spec and does nothing.
        if (!hasKeyAlias()) {
            try {
                createKeyPair()
            } catch (ex: Exception) {
                Log.e(tag, "Error on key generation: ${ex.localizedMessage}")
            }
        }
    }

    /**
     * The mode is assigned before any key loading, so it changes even if the loading below fails
     * and is only logged. Keys that already exist are kept, so switching back and forth reuses
     * them.
     */
    fun setMode(mode: Mode) {
        this.mode = mode
        try {
            if (isKeyStoreEnabled() && keyStore == null) {
                keyStore = KeyStore.getInstance(keyStoreProvider)
                keyStore?.load(null)
                if (!hasKeyAlias()) {
                    createKeyPair()
                }
            }
            if (!isKeyStoreEnabled() && secretKey == null) {
                val password = String(Base64.decode(FallbackKeySource.password(), Base64.NO_WRAP))
                val salt = String(Base64.decode(FallbackKeySource.salt(), Base64.NO_WRAP))
                secretKey = deriveKey(password, salt)
            }
        } catch (ex: Exception) {
            Log.e(tag, "Error on key generation: ${ex.localizedMessage}")
        }
    }

    fun hasKeyAlias(): Boolean = keyStore?.containsAlias(keyAlias) ?: false

    /**
     * API 17 gives false in either mode; API 23 in KEYSTORE_AND_FALLBACK gives true.
     */
    private fun isKeyStoreEnabled(): Boolean = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
        false
    } else {
        mode != Mode.FALLBACK_ONLY
    }

    /**
     * In the KeyStore branch an empty payload yields null, while the fallback branch still
     * encrypts it. Text is encoded as UTF-8 and the result as Base64 with line breaks.
     */
    override fun encrypt(payload: String): String? = try {
        if (isKeyStoreEnabled()) {
            if (payload.isEmpty()) {
                null
            } else {
                val publicKey = getPublicKey()
                if (publicKey != null) {
                    val cipherInput = Cipher.getInstance("RSA/ECB/PKCS1Padding").also {
                        it.init(Cipher.ENCRYPT_MODE, publicKey)
                    }

                    val byteArrayOutputStream = ByteArrayOutputStream()
                    val output = CipherOutputStream(byteArrayOutputStream, cipherInput)
                    output.write(payload.toByteArray())
                    // close() finishes the cipher, so the ciphertext is only complete in the
                    // buffer after this call.
                    output.close()

                    val encryptedBytes = byteArrayOutputStream.toByteArray()
                    Base64.encodeToString(encryptedBytes, Base64.DEFAULT)
                } else {
                    null
                }
            }
        } else {
            secretKey?.let { key ->
                encryptWithKey(key, payload)
            }
        }
    } catch (ex: Exception) {
        Log.e(tag, "Error on encryption: ${ex.localizedMessage}")
        null
    }

    /**
     * This mirrors encrypt: it decodes the Base64, decrypts with the private key and reads UTF-8
     * text. An empty payload in KeyStore mode yields null.
     */
    override fun decrypt(payload: String): String? = try {
        if (isKeyStoreEnabled()) {
            if (payload.isEmpty()) {
                null
            } else {
                val privateKey = getPrivateKey()
                if (privateKey != null) {
                    val cipherOutput = Cipher.getInstance("RSA/ECB/PKCS1Padding").also {
                        it.init(Cipher.DECRYPT_MODE, privateKey)
                    }

                    val encryptedBytes = Base64.decode(payload, Base64.DEFAULT)
                    val input = CipherInputStream(ByteArrayInputStream(encryptedBytes), cipherOutput)
                    val byteArrayOutputStream = ArrayList<Byte>()

                    // read() returns a value from 0 to 255 or -1 at end of stream, so -1 is the
                    // only stop signal.
                    while (true) {
                        val nextByte = input.read()
                        if (nextByte == -1) {
                            break
                        }

                        // Conversion should work fine since ints between 0..255 are converted to byte
                        byteArrayOutputStream.add(nextByte.toByte())
                    }

                    input.close()

                    // The boxed byte list is copied into a primitive array because String needs a
                    // ByteArray.
                    val decryptedBytes = ByteArray(byteArrayOutputStream.size)
                    byteArrayOutputStream.forEachIndexed { index, byte ->
                        decryptedBytes[index] = byte
                    }

                    String(decryptedBytes)
                } else {
                    null
                }
            }
        } else {
            secretKey?.let { key ->
                decryptWithKey(key, payload)
            }
        }
    } catch (ex: Exception) {
        Log.e(tag, "Error on decryption: ${ex.localizedMessage}")
        null
    }

    /**
     * From API 18 to 24, a KeyPairGeneratorSpec sets a self-signed subject of CN plus the alias,
     * serial number 10, and a validity from now to one hour later. From API 25 on, a
     * KeyGenParameterSpec allows decryption with PKCS1 padding. The returned pair is discarded
     * because the provider stores it under keyAlias, where getEntry finds it later.
     */
    private fun createKeyPair() {
        val start = Calendar.getInstance()
        val end = Calendar.getInstance()
        end.add(Calendar.HOUR, 1)

        var keyPairSpec : AlgorithmParameterSpec? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            keyPairSpec = KeyPairGeneratorSpec.Builder(context)
                    .setAlias(keyAlias)
                    .setSubject(X500Principal("CN=$keyAlias"))
                    .setSerialNumber(BigInteger.TEN)
                    .setStartDate(start.time)
                    .setEndDate(end.time)
                    .build()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            keyPairSpec = KeyGenParameterSpec.Builder(keyAlias, KeyProperties.PURPOSE_DECRYPT)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                    .build()
        }

        if (keyPairSpec != null) {
            val generator = KeyPairGenerator.getInstance("RSA", keyStoreProvider)
            generator.initialize(keyPairSpec)
            generator.generateKeyPair()
        }
    }

    private fun getPublicKey(): PublicKey?  {
        // A missing alias or an entry of another type makes the cast yield null, and encrypt or
        // decrypt then returns null.
        val entry = keyStore?.getEntry(keyAlias, null) as? KeyStore.PrivateKeyEntry
        return entry?.certificate?.publicKey
    }

    private fun getPrivateKey(): PrivateKey?  {
        val entry = keyStore?.getEntry(keyAlias, null) as? KeyStore.PrivateKeyEntry
        return entry?.privateKey
    }

    /**
     * A fresh random 8-byte IV both sets up the cipher and is placed in front of the payload
     * before encryption. For example, a 5-byte payload becomes 13 bytes, and PKCS5 padding brings
     * that to 16 bytes of ciphertext.
     */
    private fun encryptWithKey(key: SecretKey, payload: String): String {
        val random = SecureRandom()
        val iv = ByteArray(ivLength)
        random.nextBytes(iv)

        val cipher = Cipher.getInstance(transformation)
        val ivSpec = IvParameterSpec(iv)
        cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec)

        val bytes = payload.toByteArray()
        val combined = ByteArray(iv.size + bytes.size)
        System.arraycopy(iv, 0, combined, 0, iv.size)
        System.arraycopy(bytes, 0, combined, iv.size, bytes.size)

        val encrypted = cipher.doFinal(combined)
        return Base64.encodeToString(encrypted, Base64.DEFAULT)
    }

    /**
     * The first 8 decoded bytes are taken as the IV and the rest as ciphertext; 16 decoded bytes
     * give 8 and 8. Fewer than 8 bytes make the second copyOfRange throw, and decrypt turns that
     * into null.
     */
    private fun decryptWithKey(key: SecretKey, payload: String): String {
        // Split into IV and cipher bytes
        val decoded: ByteArray = Base64.decode(payload, Base64.NO_WRAP)
        val iv = Arrays.copyOfRange(decoded, 0, ivLength)
        val cryptData = Arrays.copyOfRange(decoded, iv.size, decoded.size)

        val cipher: Cipher = Cipher.getInstance(transformation)
        val ivSpec = IvParameterSpec(iv)
        cipher.init(Cipher.DECRYPT_MODE, key, ivSpec)

        val bytes = cipher.doFinal(cryptData)
        return String(bytes)
    }

    private fun deriveKey(password: String, salt: String): SecretKey {
        val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
        // It uses 100 iterations and a length of 24 × 8 = 192 bits, the 24-byte key length that
        // DESede takes.
        return factory.generateSecret(PBEKeySpec(password.toCharArray(), salt.toByteArray(), 100, 24 * 8))
    }

    /**
     * KEYSTORE_AND_FALLBACK means that the Android KeyStore is used where available (Android 4.3 and
     * newer) and the fallback encryption otherwise.
     *
     * FALLBACK_ONLY means that the Android KeyStore is not used; the fallback encryption, which is
     * otherwise only used on devices older than Android 4.3, is used instead.
     *
     */
    enum class Mode {
        KEYSTORE_AND_FALLBACK, FALLBACK_ONLY
    }
}
