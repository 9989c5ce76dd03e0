/*
 * Builds JSON bodies for the three kinds of token request and sends them all to one token
 * endpoint. The two login methods post asynchronously through the inherited post and report
 * through a Result callback. refreshToken instead posts on the calling thread via execute, and it
 * returns the parsed TokenResponse or throws. Every body carries the app id from appIdentifiers.
 * refreshToken reads its token from authenticationStore, so the store must hold a refresh token
 * before a refresh. In both paths, response bytes are decoded as UTF-8 and parsed with Gson.
 */
package app.auth

import com.cynolor.foundationkit.AppIdentifiers
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.cynolor.foundationkit.http.ApiClient
import com.cynolor.foundationkit.http.ApiException
import com.cynolor.subscriptionkit.authentication.FacebookLoginTokenRequestData
import com.cynolor.subscriptionkit.authentication.TokenRefreshRequestData
import com.cynolor.subscriptionkit.authentication.TokenRequestData
import com.cynolor.subscriptionkit.authentication.UserPasswordTokenRequestData
import com.cynolor.subscriptionkit.purchase.Receipt
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import com.cynolor.foundationkit.http.AuthenticationStore

/**
 * Callbacks of failed requests are handed to the main thread from the app's scope.
 */
open class AuthApiClient @Inject constructor(
    @Named("AuthenticationApiClientHostName") hostUrl: String,
    private val httpClient: OkHttpClient,
    private val authenticationStore: AuthenticationStore,
    private val appIdentifiers: AppIdentifiers,
    coroutineScope: CoroutineScope,
) : ApiClient(
    httpClient, hostUrl, appIdentifiers, coroutineScope
) {

    /**
     * Every request in this class goes to this one path; only the JSON body differs between login
     * and refresh.
     */
    private val tokenPath = "/accounts/v4/oauth/token"

    fun facebookLoginRequestJson(
        service: TokenRequestData.LoginService,
        token: String,
        receipts: List<Receipt>?,
    ): String {
        val requestData = FacebookLoginTokenRequestData(
            service, token, appIdentifiers.getAppId(),
            receipts
        )
        return requestData.toJsonString()
    }

    fun userPasswordRequestJson(
        userName: String,
        plainPassword: String,
        receipts: List<Receipt>?
    ): String {
        val requestData = UserPasswordTokenRequestData(
            userName, plainPassword,
            appIdentifiers.getAppId(),
            receipts
        )
        return requestData.toJsonString()
    }

    fun refreshRequestJson(refreshToken: String): String {
        val requestData = TokenRefreshRequestData(
            refreshToken,
            appIdentifiers.getAppId()
        )
        return requestData.toJsonString()
    }

    fun requestFacebookToken(
        service: TokenRequestData.LoginService,
        token: String,
        receipts: List<Receipt>?,
        onCompletion: (Result<TokenResponse>) -> Unit
    ) {
        // Catches errors raised while building or handing off the request, such as one from
        // toJsonString, so they reach onCompletion as a failure instead of propagating to the
        // caller.
        try {
            val requestJson = facebookLoginRequestJson(service, token, receipts)
            // No extra headers are sent. The success branch hands the raw bytes to
            // handleTokenResponse, and the error branch forwards the error unchanged.
            post(tokenPath, requestJson, emptyMap(), { response ->
                handleTokenResponse(response, onCompletion)
            }, { error ->
                onCompletion(Result.failure(error))
            })
        } catch (e: Exception) {
            onCompletion(Result.failure(e))
        }
    }

    fun requestUserPasswordToken(
        userName: String,
        plainPassword: String,
        receipts: List<Receipt>?,
        onCompletion: (Result<TokenResponse>) -> Unit
    ) {
        try {
            val requestJson = userPasswordRequestJson(userName, plainPassword, receipts)
            post(tokenPath, requestJson, emptyMap(), { response ->
                handleTokenResponse(response, onCompletion)
            }, { error ->
                onCompletion(Result.failure(error))
            })
        } catch (e: Exception) {
            onCompletion(Result.failure(e))
        }
    }

    fun handleTokenResponse(
        response: ByteArray,
        onCompletion: (Result<TokenResponse>) -> Unit
    ) {
        // A malformed body, or a null from Gson such as for an empty body, becomes Result.failure
        // here rather than a thrown exception.
        val result = runCatching {
            val jsonString = String(response, Charsets.UTF_8)
            Gson().fromJson(jsonString, TokenResponse::class.java)
                ?: throw JsonParseException("Could not parse response string into TokenResponse")
        }

        onCompletion(result)
    }

    /**
     * Blocking counterpart of the login requests, and it throws instead of returning a Result. It
     * throws RuntimeException when the store holds no refresh token, ApiException on a non-2xx
     * answer, and JsonParseException on an unparsable body. It does not save the returned tokens,
     * so the caller must do that.
     */
    fun refreshToken(): TokenResponse {
        val refreshToken: String = authenticationStore.refreshToken
            ?: throw RuntimeException("No refresh token available")
        val requestJson = refreshRequestJson(refreshToken)
        val response = execute(tokenPath, requestJson, emptyMap())
        val jsonString = String(response, Charsets.UTF_8)
        val tokenResponse = Gson().fromJson(jsonString, TokenResponse::class.java)
            ?: throw JsonParseException("Could not parse response string into TokenResponse")

        return tokenResponse
    }

    /**
     * Sends the request on the calling thread. An answer other than 2xx throws ApiException with
     * the HTTP status.
     */
    private fun execute(path: String, payload: String, headers: Map<String, String>): ByteArray {
        httpClient.newCall(buildRequest(path, HttpMethod.POST, headers, payload)).execute().use { response ->
            val body = response.body?.bytes() ?: ByteArray(0)
            if (!response.isSuccessful) {
                throw ApiException(response.code, response.code, String(body, Charsets.UTF_8))
            }
            return body
        }
    }
}
