/*
 * Decodes the middle, payload section of a JWT string into a JwtPayload during construction. The
 * token is split on dots, and the middle part is Base64URL-decoded and parsed with Gson. A wrong
 * part count throws, while decoding or parsing errors are only logged and leave payload null.
 */
package com.cynolor.subscriptionkit.user.api

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.annotations.SerializedName
import timber.itranslate.Timber
import kotlin.text.Charsets

class TokenParser(tokenString: String) {

    /**
     * Gson fills these private fields by reflection under the SerializedName keys. Only userId can
     * be read from outside.
     */
    class JwtPayload {
        @SerializedName("sub")
        private var installationId: String? = null
        @SerializedName("exp")
        private var expirationDate: Long? = null
        @SerializedName("user")
        var userId: Long? = null
            private set

        /**
         * equals and hashCode use the same three fields, so equal payloads hash alike.
         */
        override fun equals(other: Any?): Boolean {
            return when (other) {
                null -> false
                is JwtPayload -> {
                    (userId == other.userId)
                            && (installationId == other.installationId)
                            && (expirationDate == other.expirationDate)
                }

                else -> false
            }
        }

        override fun hashCode(): Int {
            var result = userId?.hashCode() ?: 0
            result = 31 * result + (installationId?.hashCode() ?: 0)
            result = 31 * result + (expirationDate?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Payload(userId=$userId, installationId=$installationId, expirationDate=$expirationDate)"
        }
    }

    var payload: JwtPayload? = null
        private set

    init {
        val list = tokenString.split(".")
        // "a.b.c" passes this check, while "a.b" or "a.b.c.d" throws before any decoding.
        if (list.size != 3) throw JsonParseException("Not a valid JWT Token format")

        val part1 = list[1]
        var decBytes: ByteArray

        try {
            // These flags accept JWT's unpadded URL-safe alphabet, which uses '-' and '_' in place
            // of '+' and '/'.
            decBytes = Base64.decode(part1, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
            val str = String(decBytes, Charsets.UTF_8)
            payload = Gson().fromJson(str, JwtPayload::class.java)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
