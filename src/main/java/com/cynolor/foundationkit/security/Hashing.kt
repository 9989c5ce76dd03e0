package com.cynolor.foundationkit.security

import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Stateless; each digest call gets its own MessageDigest, so no digest instance is shared between
 * calls.
 */
object Hashing {

    private const val MD5_ALGORITHM = "MD5"
    private const val SHA1_ALGORITHM = "SHA-1"
    private const val SHA256_ALGORITHM = "SHA-256"
    private const val SHA512_ALGORITHM = "SHA-512"

    private val HEX_LOWER_DIGITS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')
    private val HEX_UPPER_DIGITS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')

    /**
     * Converts an array of bytes into an array of characters representing the hexadecimal values of each byte in order.
     * The returned array will be double the length of the passed array, as it takes two characters to represent any
     * given byte.
     *
     * @param  data           a byte[] to convert to Hex characters
     * @param  isToLowerCase  `true` converts to lowercase, `false` converts to uppercase
     * @return                A char[] containing hexadecimal characters in the selected case
     */
    fun toHexString(data: ByteArray, isToLowerCase: Boolean = true): CharArray =
        encodeHex(data, if (isToLowerCase) HEX_LOWER_DIGITS else HEX_UPPER_DIGITS)

    /**
     * Converts an array of bytes into an array of characters representing the hexadecimal values of each byte in order.
     * The returned array will be double the length of the passed array, as it takes two characters to represent any
     * given byte.
     *
     * @param  data             a byte[] to convert to Hex characters
     * @param  toDigits         the output alphabet (must contain at least 16 chars)
     * @return                  A char[] containing the appropriate characters from the alphabet
     *                          For best results, this should be either upper- or lower-case hex.
     */
    fun encodeHex(data: ByteArray, toDigits: CharArray): CharArray {
        val length = data.size
        // Two output chars per byte: shl 1 doubles the size, e.g. 3 bytes give 6 chars.
        val out = CharArray(length shl 1)
        // two characters form the hex value.
        var i = 0
        var j = 0
        while (i < length) {
            // High nibble first. The mask drops the sign extension of negative bytes, so byte 0xAB
            // gives 'a' then 'b'.
            out[j++] = toDigits[(0xF0 and data[i].toInt()) ushr 4]
            // toDigits must hold at least 16 chars, or this indexes out of bounds.
            out[j++] = toDigits[0x0F and data[i].toInt()]
            i++
        }
        return out
    }

    /**
     * Returns a [java.security.MessageDigest] of the requested type.
     *
     * @param algorithm The algorithm to use
     */
    fun getDigest(algorithm: String): MessageDigest {
        return try {
            MessageDigest.getInstance(algorithm)
        } catch (e1: NoSuchAlgorithmException) {
            // An unknown algorithm name surfaces as an unchecked IllegalArgumentException.
            throw IllegalArgumentException(e1)
        }
    }

    fun toUtf8Bytes(text: String): ByteArray {
        return try {
            text.toByteArray(Charsets.UTF_8)
        } catch (e1: UnsupportedEncodingException) {
            text.toByteArray(Charsets.UTF_8)
        }
    }

    /**
     * Lowercase hex of the UTF-8 bytes; always 32 chars.
     */
    fun md5Hex(text: String): String = String(toHexString(md5Digest(toUtf8Bytes(text))))
    
    fun md5Digest(data: ByteArray): ByteArray {
        return getDigest(MD5_ALGORITHM).digest(data)
    }

    /**
     * Lowercase hex of the UTF-8 bytes; always 128 chars.
     */
    fun sha512Hex(text: String): String = String(toHexString(sha512Digest(toUtf8Bytes(text))))

    fun sha512Digest(data: ByteArray): ByteArray = getDigest(SHA512_ALGORITHM).digest(data)
}
