/*
 * Redeems a coupon code with an HTTP PUT to /v2/coupon/<code> through the inherited ApiClient. The
 * JSON body carries only the SHA-512 hex of the code. The response is valid when its text contains
 * the SHA-512 hex of a fixed prefix plus the code, compared ignoring case.
 */
package com.cynolor.subscriptionkit.coupon

import android.content.Context
import android.os.Handler
import com.cynolor.foundationkit.AppIdentifiers
import com.cynolor.foundationkit.http.ApiClient
import com.cynolor.foundationkit.security.Hashing
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient

class CouponApiClient @Inject constructor(private val context: Context, httpClient: OkHttpClient, hostUrl: String, appIdentifiers: AppIdentifiers, coroutineScope: CoroutineScope):
        ApiClient(httpClient, hostUrl, appIdentifiers, coroutineScope) {

    val apiVersion: Int = 2
    val fallbackAllowed: Boolean = true

    /**
     * Bound to the main looper so the results of response handling reach the UI thread, whatever
     * thread delivers the response.
     */
    private var mainHandler = Handler(context.getMainLooper())

    private val basePath: String get() {
        return "/coupon"
    }

    /**
     * An empty body throws, which onApiSuccess turns into onFailure; a non-empty body without the
     * expected hash yields false and the code, not an error.
     */
    private fun verifyResponse(bytes: ByteArray, expectedCode: String, code: String): Pair<Boolean, String> {
        if (bytes.isEmpty()) throw Exception("String is empty")
        val string = String(bytes)
        return if (string.contains(expectedCode, ignoreCase = true)) {
            Pair(true, code)
        } else {
            Pair(false, code)
        }
    }

    /**
     * Trailing slashes are dropped so exactly one separates path and segment: "/v2/coupon/" and
     * "AB12" give "/v2/coupon/AB12".
     */
    private fun appendSegmentToPath(path: String, segment: String): String = path.trimEnd('/') + "/" + segment

    private fun buildRedeemBody(code: String): String {
        val parameters: String = StringBuilder().apply {
            append("{")
            append("\"action\":\"redeem\", ")
            // Hex digits need no JSON escaping, so the hash is inserted as is.
            append("\"accounts\":[\"${Hashing.sha512Hex(code)}\"]")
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
                val expectedCode = Hashing.sha512Hex("ExpectedCode$code")
                val res = verifyResponse(bytes, expectedCode, code)
                mainHandler.post { onSuccess(res.first, res.second) }
            } catch (e: Exception) {
                mainHandler.post { onFailure(e) }
            }
        }

        try {
            val path = appendSegmentToPath("/v$apiVersion$basePath", code)
            val body = buildRedeemBody(code)
            put(path, body, mapOf(), onApiSuccess, onFailure)

        } catch (e: Exception) {
            // Errors thrown while building the request reach onFailure on the caller's thread, not
            // through mainHandler.
            onFailure(e)
        }
    }

}
