/*
 * OkHttp Authenticator that handles a 401 on a request carrying an Authorization header. It
 * refreshes tokens through AuthApiClient.refreshToken, stores them, and retries the request with
 * the new bearer token. Returning null tells OkHttp to give up and deliver the 401 as is. The
 * refresh runs under a lock on this authenticator, so concurrent 401s refresh one at a time.
 */
package app.auth

import com.cynolor.foundationkit.http.ApiClient
import com.cynolor.subscriptionkit.authentication.TokenRefreshRequestData
import com.cynolor.subscriptionkit.authentication.TokenRequestData
import com.cynolor.foundationkit.extensions.ResponseBodyExtensionsKt
import timber.itranslate.TimberLogger
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import com.cynolor.foundationkit.http.AuthenticationStore

class TokenAuthenticator(
    private val authenticationApiClient: AuthApiClient,
    private val authenticationStore: AuthenticationStore,
) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        // Read body
        val copyOfResponse = response.peekBody(Long.MAX_VALUE)
        TimberLogger.info("HTTP RESPONSE:\n" + response + "\n" + copyOfResponse.bytes().toString(Charsets.UTF_8) + "}")

        if (response.code != 401) return null
        // A new token cannot help a request that was sent without credentials, so such requests
        // are not retried.
        if (response.request.header(ApiClient.HeaderName.AUTHORIZATION.key) == null) return null

        // A failed token refresh request is not retried with another refresh
        try {
            val tokenRefreshRequestData = ResponseBodyExtensionsKt.getBodyAsString(response.request).let {
                TokenRequestData.gsonParser.fromJson(it, TokenRefreshRequestData::class.java)
            }
            if (tokenRefreshRequestData?.refreshToken != null) {
                return null
            }
        } catch (e: Exception) {
            TimberLogger.error(e, "HTTPAuthenticator Exception " + e.message)
        }
        return synchronized(this) { try {
            val tokens = authenticationApiClient.refreshToken()
            if (authenticationStore.saveTokens(
                    tokens.accessToken,
                    tokens.refreshToken
                )
            ) {
                response.request.newBuilder()
                    .header(
                        ApiClient.HeaderName.AUTHORIZATION.key,
                        "Bearer ${tokens.accessToken}"
                    )
                    .build()
            } else null
        } catch (e: Exception) {
            TimberLogger.error(e, "HTTPAuthenticator Exception " + e.message)
            null
        } }
    }
}
