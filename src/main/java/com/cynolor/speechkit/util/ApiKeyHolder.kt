/*
 * Holds a key as an array of single bytes and rebuilds it as a UTF-8 string each time key is read.
 */
package com.cynolor.speechkit.util

abstract class ApiKeyHolder {
    companion object {
        val secretBytes = arrayOf<Byte>(
                'R'.toByte(),
                'E'.toByte(),
                'P'.toByte(),
                'L'.toByte(),
                'A'.toByte(),
                'C'.toByte(),
                'E'.toByte(),
                '_'.toByte(),
                'W'.toByte(),
                'I'.toByte(),
                'T'.toByte(),
                'H'.toByte(),
                '_'.toByte(),
                'K'.toByte(),
                'E'.toByte(),
                'Y'.toByte())

        private fun bytesToString(secretBytes: Array<Byte>):String {
            // Copies the boxed Byte array into a primitive ByteArray, then decodes it as UTF-8.
            return secretBytes.toByteArray().toString(Charsets.UTF_8)
        }

        /**
         * A getter rather than a stored value, so the string is rebuilt on every read and reflects
         * any edit to the array's elements.
         */
        val key: String get() = bytesToString(secretBytes)
    }
}
