/*
 * Each test starts a stub server on its own port, clears the token store, and builds a client
 * whose interceptor sends the stored access token and whose TokenAuthenticator handles refused
 * calls through a separate AuthApiClient. The test sets up an account and a refresh token on the
 * server, plants an unusable access token, and then checks the refreshed tokens the store ends up
 * holding. The server is stopped after each test.
 */
package app.auth

import android.app.Application
import android.content.Context
import com.cynolor.foundationkit.TestAppIdentifiers as Identifiers
import com.cynolor.subscriptionkit.TestEncrypter
import com.cynolor.subscriptionkit.user.SharedPreferencesTokenStore
import com.cynolor.subscriptionkit.user.api.JwtToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubserver.Main
import java.nio.file.Path

// An expired or unknown access token is replaced through the refresh token, stored, and the call retried.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TokenRefreshTest {
    private lateinit var server: Main
    private lateinit var base: String
    private lateinit var tokenStore: SharedPreferencesTokenStore
    private lateinit var client: OkHttpClient

    @Before
    fun start() {
        server = Main(Path.of("stubs/server/data"))
        // The base URL reads server.port() after start, so it follows whatever port the server
        // actually listens on rather than the argument.
        server.start(0)
        base = "http://127.0.0.1:${server.port()}"
        val context: Context = RuntimeEnvironment.getApplication()
        tokenStore = SharedPreferencesTokenStore(context, TestEncrypter)
        // Clearing first means each test starts with no tokens from an earlier run in the same
        // preferences.
        tokenStore.clearTokens()
        // The auth client gets a plain OkHttpClient, so its refresh request does not pass through
        // the interceptor and authenticator built below.
        val authClient = AuthApiClient(base, OkHttpClient(), tokenStore, Identifiers, CoroutineScope(Job()))
        // The interceptor reads the store on every call, so whatever saveTokens last wrote is what
        // the next request sends.
        client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer ${tokenStore.accessToken}").build())
            }
            .authenticator(TokenAuthenticator(authClient, tokenStore))
            .build()
    }

    @After
    fun stop() = server.stop()

    /**
     * Setup calls use a bare client with no Authorization header; a missing body fails on the
     * non-null assertion.
     */
    private fun post(path: String, body: String): JSONObject {
        val request = Request.Builder().url(base + path).post(body.toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().use { return JSONObject(it.body!!.string()) }
    }

    /**
     * Only the status code is returned, since the tests judge the result by 200 or 401 alone.
     */
    private fun getUser(userId: Long): Int =
        client.newCall(Request.Builder().url("$base/accounts/v4/users/$userId.json").build()).execute().use { it.code }

    @Test
    fun aRefusedAccessTokenIsRefreshedStoredAndTheCallRetried() {
        // The account is registered first and the password grant then yields the refresh token the
        // store will use.
        val userId = post("/accounts/v4/users", """{"email":"cy@mail.example","password":"h","client_id":"app"}""").getLong("user_id")
        val refresh = post("/accounts/v4/oauth/token", """{"email":"cy@mail.example","password":"h","client_id":"app","grant_type":"password"}""").getString("refresh_token")
        // "not.a.token" cannot pass as an access token, so the first call is refused and sent to
        // the authenticator.
        tokenStore.saveTokens("not.a.token", refresh)

        assertEquals(200, getUser(userId))
        // The new access token's payload must name the same user, showing it was issued for this
        // account.
        assertEquals(userId, JwtToken(tokenStore.accessToken!!).payload?.userId)
        // A refresh hands out a new refresh token as well, replacing the one that was spent.
        assertNotEquals(refresh, tokenStore.refreshToken)
        // Stored encrypted, not as sent.
        val stored = RuntimeEnvironment.getApplication()
            .getSharedPreferences("http_access_token_store_preferences", Context.MODE_PRIVATE).getString("token", null)
        // The raw preference value under "token" must differ from the plain token, yet decrypting
        // it with the same encrypter must give it back.
        assertFalse(stored == tokenStore.accessToken)
        assertEquals(tokenStore.accessToken, TestEncrypter.decrypt(stored!!))

        // A spent refresh token cannot be used again: the 401 stands.
        tokenStore.saveTokens("not.a.token", refresh)
        // Planting the old, already spent refresh token again leaves the authenticator unable to
        // refresh, so the refused status reaches the caller.
        assertEquals(401, getUser(userId))
    }
}
