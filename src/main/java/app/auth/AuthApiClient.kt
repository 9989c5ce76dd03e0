package app.auth

import android.os.Handler
import com.cynolor.foundationkit.AppIdentifiers
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.cynolor.foundationkit.http.ApiClient
import com.cynolor.subscriptionkit.authentication.FacebookLoginTokenRequestData
import com.cynolor.subscriptionkit.authentication.TokenRefreshRequestData
import com.cynolor.subscriptionkit.authentication.TokenRequestData
import com.cynolor.subscriptionkit.authentication.UserPasswordTokenRequestData
import com.cynolor.subscriptionkit.purchase.Receipt
import javax.inject.Inject
import javax.inject.Named
import okhttp3.OkHttpClient
import com.cynolor.foundationkit.http.AuthenticationStore

open class AuthApiClient(
    hostUrl: String,
    httpClient: OkHttpClient,
    private val authenticationStore: AuthenticationStore,
    private val appIdentifiers: AppIdentifiers,
    mainHandler: Handler,
) : ApiClient(
    httpClient, hostUrl, authenticationStore, appIdentifiers, mainHandler
) {

    /**
     * Handler() binds to the calling thread's Looper, so this must be constructed on a thread that
     * has one.
     */
    @Inject
    constructor(
        @Named("AuthenticationApiClientHostName") hostUrl: String,
        httpClient: OkHttpClient,
        authenticationStore: AuthenticationStore,
        appIdentifiers: AppIdentifiers,
    ) : this(hostUrl, httpClient, authenticationStore, appIdentifiers, Handler())

    /**
     * Every token flow, including refresh, posts to this single endpoint.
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
        // Failures while building the request go to onCompletion instead of being thrown, so
        // callers handle one failure path.
        try {
            val requestJson = facebookLoginRequestJson(service, token, receipts)
            enqueue(tokenPath, requestJson, emptyMap(), { response ->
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
            enqueue(tokenPath, requestJson, emptyMap(), { response ->
                handleTokenResponse(response, onCompletion)
            }, { error ->
                onCompletion(Result.failure(error))
            })
        } catch (e: Exception) {
            onCompletion(Result.failure(e))
        }
    }

    /**
     * Malformed JSON fails inside runCatching. An empty or literal null body makes Gson return
     * null, which becomes a JsonParseException failure.
     */
    fun handleTokenResponse(
        response: ByteArray,
        onCompletion: (Result<TokenResponse>) -> Unit
    ) {
        val result = runCatching {
            val jsonString = String(response, Charsets.UTF_8)
            Gson().fromJson(jsonString, TokenResponse::class.java)
                ?: throw JsonParseException("Could not parse response string into TokenResponse")
        }

        onCompletion(result)
    }

    /**
     * Unlike the callback flows, this is synchronous and throws. It fails fast when no refresh
     * token is stored and does not save the tokens it receives.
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
}
