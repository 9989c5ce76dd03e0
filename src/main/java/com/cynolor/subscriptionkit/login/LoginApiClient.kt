/*
 * Posts OAuth login requests to the token path and turns the JSON reply into an access token
 * handed to a callback. Both login methods build a Gson body from LoginData with the injected
 * client credentials, send it through the inherited post, and pass the response bytes to
 * handleResponse. Errors reach onFailure in three ways: through post's own failure callback, from
 * an exception thrown while building or sending the request, or from a reply that cannot be read.
 */
package com.cynolor.subscriptionkit.login

import com.cynolor.foundationkit.AppIdentifiers
import com.cynolor.foundationkit.http.AccessTokenStore
import com.cynolor.foundationkit.http.ApiClient
import javax.inject.Inject
import okhttp3.OkHttpClient
import org.json.JSONObject

/**
 * @suppress
 */
@Suppress("RedundantVisibilityModifier")
internal open class LoginApiClient @Inject constructor(
        private val clientCredentials: ClientCredentials,
        httpClient: OkHttpClient,
        accessTokenStore: AccessTokenStore,
        appIdentifiers: AppIdentifiers)
    : ApiClient(httpClient, accessTokenStore, appIdentifiers) {

    override val fallbackAllowed = false
    override val apiVersion = 3

    private val tokenPath = "/token"

    public open fun loginWithPassword(userName: String,
                                      plainPassword: String,
                                      onSuccess: (accessToken: String) -> Unit,
                                      onFailure: (e: Exception) -> Unit) {
        // An exception thrown synchronously, for example while building the JSON body, is reported
        // through onFailure instead of propagating to the caller.
        try {
            post(tokenPath,
                buildPasswordLoginJson(userName, plainPassword),
                headers = emptyMap(),
                onSuccess = { handleResponse(it, onSuccess, onFailure) },
                onFailure = onFailure)
        } catch (e: Exception) {
            onFailure(e)
        }
    }

    public open fun loginWithService(service: LoginData.LoginService,
                                     token: String,
                                     onSuccess: (accessToken: String) -> Unit,
                                     onFailure: (e: Exception) -> Unit) {
        try {
            post(tokenPath,
                buildServiceLoginJson(service, token),
                headers = emptyMap(),
                onSuccess = { handleResponse(it, onSuccess, onFailure) },
                onFailure = onFailure)
        } catch (e: Exception) {
            onFailure(e)
        }
    }

    /**
     * Serializes the user name and password, plus the client credentials, into the request body,
     * with field names used as JSON keys.
     */
    public fun buildPasswordLoginJson(userName: String, plainPassword: String): String {
        val data = LoginData(clientCredentials, userName, plainPassword)
        return LoginDataParser.gsonParser.toJson(data)
    }

    public fun buildServiceLoginJson(service: LoginData.LoginService, token: String): String {
        val data = LoginData(clientCredentials, service, token)
        return LoginDataParser.gsonParser.toJson(data)
    }

    public fun handleResponse(response: ByteArray,
                              onSuccess: (accessToken: String) -> Unit,
                              onFailure: (e: Exception) -> Unit) {
        try {
            // The bytes are decoded with the platform default charset. A reply that is not a JSON
            // object, or that lacks access_token, throws a JSONException, which is passed to
            // onFailure.
            val json = JSONObject(String(response))
            val accessToken = json.getString("access_token")
            // onSuccess runs inside the try, so an exception thrown by the caller's callback is
            // also reported to onFailure.
            onSuccess(accessToken)
        } catch (e: Exception) {
            onFailure(e)
        }
    }
}
