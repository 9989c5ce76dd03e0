package com.cynolor.subscriptionkit.coupon

import android.content.Context
import android.os.Handler
import com.cynolor.foundationkit.AppIdentifiers
import com.cynolor.foundationkit.http.AccessTokenStore
import com.cynolor.foundationkit.http.ApiClient
import com.cynolor.foundationkit.security.HASH
import javax.inject.Inject
import okhttp3.OkHttpClient

class CouponApiClient @Inject constructor(private val context: Context, httpClient: OkHttpClient, accessTokenStore: AccessTokenStore, appIdentifiers: AppIdentifiers):
        ApiClient(httpClient, accessTokenStore, appIdentifiers) {

    override val apiVersion: Int = 2
    override val fallbackAllowed: Boolean = true

    private var mainHandler = Handler(context.getMainLooper())

    private val basePath: String get() {
        return "/coupon"
    }

    private fun verifyResponse(bytes: ByteArray, expectedCode: String, code: String): Pair<Boolean, String> {
        if (bytes.isEmpty()) throw Exception("String is empty")
        val string = String(bytes)
        return if (string.contains(expectedCode, ignoreCase = true)) {
            Pair(true, code)
        } else {
            Pair(false, code)
        }
    }

    private fun buildRedeemBody(code: String): String {
        val parameters: String = StringBuilder().apply {
            append("{")
            append("\"action\":\"redeem\", ")
            append("\"accounts\":[\"${HASH.hash(code)}\"]")
            append("}")
        }.toString()

        return parameters
    }

    /**
     * Redeems the code and passes the result to onSuccess on the main thread.
     * First value is boolean (true if the coupon is valid, else false)
     * Second is the entered coupon code
     */
    fun redeemCodeV2(code: String,
                     onSuccess: (valid: Boolean, text: String) -> Unit,
                     onFailure: (Exception) -> Unit) {
        val onApiSuccess: (ByteArray) -> Unit = { bytes ->
            try {
                val expectedCode = HASH.hash("ExpectedCode$code")
                val res = verifyResponse(bytes, expectedCode, code)
                mainHandler.post { onSuccess(res.first, res.second) }
            } catch (e: Exception) {
                mainHandler.post { onFailure(e) }
            }
        }

        try {
            val path = appendSegmentToPath(basePath, code)
            val body = buildRedeemBody(code)
            put(path, body, mapOf(), onApiSuccess, onFailure)

        } catch (e: Exception) {
            onFailure(e)
        }
    }

}
