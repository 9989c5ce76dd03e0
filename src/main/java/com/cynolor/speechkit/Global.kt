/*
 * Holds a speech endpoint URL and several text values stored as UTF-8 byte arrays, which are
 * turned back into strings only when a public getter is called. Each public text getter reads its
 * array through a private accessor and passes it to decodeBytes.
 */
package com.cynolor.speechkit

class Global {

    companion object {

        private var speakUrl: String = "https://api.speech.example/v3/speak"
        private val keyPartBytes = "KEY_PART_PLACEHOLDER".encodeToByteArray()
        private val appIdBytes = "APP_ID_PLACEHOLDER".encodeToByteArray()
        private val digestBytes = "APP_KEY_PLACEHOLDER".encodeToByteArray()
        private val fallbackAppIdBytes = "APP_ID_PLACEHOLDER".encodeToByteArray()
        private val fallbackDigestBytes = "APP_KEY_PLACEHOLDER".encodeToByteArray()

        fun getSpeakUrl(): String {
            return speakUrl
        }

        fun getKeyPartText(): String {
            return decodeBytes(getKeyPartBytes())
        }

        fun getFallbackAppIdText(): String {
            return decodeBytes(getFallbackAppIdBytes())
        }

        fun getFallbackDigestText(): String {
            return decodeBytes(getFallbackDigestBytes())
        }

        private fun getKeyPartBytes(): ByteArray {
            return keyPartBytes
        }

        private fun getFallbackAppIdBytes(): ByteArray {
            return fallbackAppIdBytes
        }

        private fun getFallbackDigestBytes(): ByteArray {
            return fallbackDigestBytes
        }

        /**
         * decodeToString reads UTF-8, the same encoding encodeToByteArray used above, so each
         * getter returns the exact text its array was built from.
         */
        private fun decodeBytes(bytes: ByteArray) = bytes.decodeToString()
    }
}
