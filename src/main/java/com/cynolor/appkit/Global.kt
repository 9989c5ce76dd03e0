/*
 * Turns file-level byte arrays into strings and uses them to build a speech configuration and a
 * set of client credentials that the app shares. The companion's decodeBytes reverses each array's
 * byte order before turning it into a string. The two configuration values are built once, when
 * the companion is first loaded. Every other accessor decodes its bytes again on each call.
 */
package com.cynolor.appkit

import com.cynolor.speechkit.speechtotext.NuanceConfiguration
import com.cynolor.subscriptionkit.login.ClientCredentials

private val clientIdBytes = "CLIENT_ID_PLACEHOLDER".toByteArray().toTypedArray()
private val sharedSecretBytes = "SHARED_SECRET_PLACEHOLDER".toByteArray().toTypedArray()
private val signingKeyBytes = "SIGNING_KEY_PLACEHOLDER".toByteArray().toTypedArray()
/**
 * Aliases the same array as sharedSecretBytes, so clientSecret() decodes those bytes.
 */
private val clientSecretBytes = sharedSecretBytes
private val signingKeyBytesAlt = signingKeyBytes
private val serverHostBytes = "SERVER_HOST_PLACEHOLDER".toByteArray().toTypedArray()
private val apiTokenBytes = "API_TOKEN_PLACEHOLDER".toByteArray().toTypedArray()

class Global {
    companion object {
        /**
         * clientSecret() and signingKey() are called here, during companion initialisation, so
         * their bytes must be ready by then.
         */
        val nuanceConfiguration = NuanceConfiguration(443, "/NmspServlet/", "com.example.sampleapp", "SampleApp", Global.clientSecret(), Global.signingKey(), "1234")
        val clientCredentials = ClientCredentials(serverHost, apiToken)

        /**
         * A getter with no backing field, so each read decodes the bytes again.
         */
        private val serverHost: String
            get() {
                return decodeBytes(serverHostBytes)
            }

        private val apiToken: String
            get() {
                return decodeBytes(apiTokenBytes)
            }

        // The stored bytes are kept in reverse order.
        private fun decodeBytes(bs: Array<Byte>): String {
            // reversedArray returns a new array and leaves the stored one unchanged; bytes [1, 2,
            // 3] become the string of bytes [3, 2, 1].
            return String(bs.reversedArray().toByteArray())
        }

        fun clientId(): String {
            return decodeBytes(clientIdBytes)
        }

        fun clientSecret(): String {
            return decodeBytes(clientSecretBytes)
        }

        fun signingKey(): String {
            return decodeBytes(signingKeyBytesAlt)
        }
    }
}
