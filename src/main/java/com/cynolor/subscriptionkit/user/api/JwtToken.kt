/*
 * Reads the claims from a JWT string: it must split into exactly three dot-separated parts or
 * construction throws JsonParseException. The middle part is decoded and parsed into Payload; a
 * decoding or parsing failure is only logged and leaves payload null.
 */
package com.cynolor.subscriptionkit.user.api

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.annotations.SerializedName
import timber.itranslate.Timber

class JwtToken(tokenString: String) {
    var payload: Payload? = null
        private set

    data class Payload(
        @SerializedName("user")
        val userId: Long?,
        @SerializedName("sub")
        val installationId: String?,
        @SerializedName("exp")
        val expirationDate: Long?
    )

    init {
        val tokenChunks = tokenString.split(".")
        if (tokenChunks.size != 3) {
            throw JsonParseException("Not a valid JWT Token format")
        }
        val payloadString = tokenChunks[1]

        try {
            // JWT parts use base64url without padding, hence the URL_SAFE and NO_PADDING flags.
            val decodedBytes = Base64.decode(payloadString, Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE)
            val decodedString = String(decodedBytes, Charsets.UTF_8)

            payload = Gson().fromJson(decodedString, Payload::class.java)
        } catch (e: Exception) {
            Timber.d(e)
        }
    }
}
