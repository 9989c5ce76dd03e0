/*
 * Tests the account and sign-in endpoints against a local server loaded from stubs/server/data. It
 * starts on a free port before each test and stops after it. start builds Retrofit on an OkHttp
 * client whose interceptor reads the mutable bearer field on every request, so a test switches
 * authorization by assigning or clearing bearer between calls. signUp creates the account over
 * plain OkHttp and returns its user_id. assertRefused turns an expected HttpException into a
 * status check. The tests then drive AuthenticationApi and AccountApi created from that Retrofit.
 */
package com.cynolor.subscriptionkit.user.api

import android.app.Application
import com.cynolor.foundationkit.TestAppIdentifiers
import com.cynolor.foundationkit.http.RetryCallAdapterFactory
import com.cynolor.subscriptionkit.TestEncrypter
import com.cynolor.subscriptionkit.user.SharedPreferencesTokenStore
import com.privelio.itranslate.app.injection.AppModule
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import stubserver.Main
import java.nio.file.Path

// The account APIs against the server stand-in on 127.0.0.1, built the way the app's Retrofit is.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountApiTest {
    private lateinit var server: Main
    /**
     * Null means requests go out with no Authorization header. The interceptor reads this field at
     * call time, so each new value applies to the very next request.
     */
    private var bearer: String? = null
    private lateinit var retrofit: Retrofit
    // Like the app's JsonConfigurator: defaults such as grant_type are sent, unknown keys skipped.
    private val json = Json { encodeDefaults = true; ignoreUnknownKeys = true }

    @Before
    fun start() {
        // Port 0 lets the server choose a free port, so server.port() is only meaningful after
        // start, and both the base URL and signUp depend on it.
        server = Main(Path.of("stubs/server/data"))
        server.start(0)
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request().newBuilder()
            // The let adds the header only while bearer is non-null.
            bearer?.let { request.header("Authorization", "Bearer $it") }
            chain.proceed(request.build())
        }.build()
        // Retrofit requires a base URL ending in a slash, which the port template keeps.
        retrofit = Retrofit.Builder()
            .baseUrl("http://127.0.0.1:${server.port()}/")
            .client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
    }

    @After
    fun stop() = server.stop()

    // Sign-up's own client joins with the kit's ApiClient; the account is made here directly.
    private fun signUp(email: String, hashedPassword: String): Long {
        // The password field carries the already-hashed value passed in, and client_id "app" is
        // the same value the sign-in bodies use.
        val body = """{"email":"$email","name":"Ann","password":"$hashedPassword","client_id":"app"}"""
        val request = Request.Builder().url("http://127.0.0.1:${server.port()}/accounts/v4/users")
            .post(body.toRequestBody("application/json".toMediaType())).build()
        // A fresh client without the bearer interceptor, so sign-up is never authorized. The !!
        // calls throw if the body or user_id is missing, which fails the test.
        OkHttpClient().newCall(request).execute().use { response ->
            assertTrue(response.isSuccessful)
            return json.parseToJsonElement(response.body!!.string()).jsonObject["user_id"]!!.jsonPrimitive.long
        }
    }

    /**
     * fail throws an AssertionError rather than an HttpException, so it escapes the catch. Any
     * non-HTTP exception escapes too.
     */
    private inline fun assertRefused(status: Int, call: () -> Unit) {
        try {
            call()
            fail("expected HTTP $status")
        } catch (e: HttpException) {
            assertEquals(status, e.code())
        }
    }

    @Test
    fun signInGivesTokensForTheAccountAndARefreshTokenWorksOnce() = runBlocking {
        val userId = signUp("ann@mail.example", "hash-1")
        val auth = retrofit.create(AuthenticationApi::class.java)

        assertRefused(401) { runBlocking { auth.loginWithEmail(AuthenticationApi.EmailLoginBody("ann@mail.example", "hash-2", "app", null)) } }

        val tokens = auth.loginWithEmail(AuthenticationApi.EmailLoginBody("ann@mail.example", "hash-1", "app", null))
        // The payload is nullable; a null would differ from userId and fail the check.
        assertEquals(userId, JwtToken(tokens.accessToken).payload?.userId)

        val refreshed = auth.refreshToken(AuthenticationApi.TokenRefreshBody(tokens.refreshToken, "app"))
        assertEquals(userId, JwtToken(refreshed.accessToken).payload?.userId)
        assertNotEquals(tokens.refreshToken, refreshed.refreshToken)
        assertRefused(401) { runBlocking { auth.refreshToken(AuthenticationApi.TokenRefreshBody(tokens.refreshToken, "app")) } }
    }

    @Test
    fun aDeletedAccountCanNoLongerSignIn() = runBlocking {
        val userId = signUp("bob@mail.example", "hash-b")
        val auth = retrofit.create(AuthenticationApi::class.java)
        val accounts = retrofit.create(AccountApi::class.java)
        // The access token from sign-in authorizes the AccountApi calls that follow.
        bearer = auth.loginWithEmail(AuthenticationApi.EmailLoginBody("bob@mail.example", "hash-b", "app", null)).accessToken

        assertTrue(accounts.getSubscriptions(userId).providers.isEmpty())
        // deleteAccount returns a Response, so a 400 arrives as a code instead of an
        // HttpException. The blank confirmation is refused, and only "DELETE" succeeds.
        assertEquals(400, accounts.deleteAccount(userId, AccountApi.DeleteAccountApiBody(" ")).code())
        assertTrue(accounts.deleteAccount(userId, AccountApi.DeleteAccountApiBody("DELETE")).isSuccessful)

        // Clears the deleted account's token so the final sign-in is sent unauthenticated and the
        // 401 comes from the deleted account alone.
        bearer = null
        assertRefused(401) { runBlocking { auth.loginWithEmail(AuthenticationApi.EmailLoginBody("bob@mail.example", "hash-b", "app", null)) } }
    }

    // The network module's header interceptor signs each request with the stored token.
    @Test
    fun requestsThroughTheNetworkModuleCarryTheStoredTokenUntilItIsCleared() = runBlocking {
        val userId = signUp("cy@mail.example", "hash-c")
        // Tokens persist through SharedPreferences with TestEncrypter, and saveTokens reports
        // success as a Boolean.
        val tokens = SharedPreferencesTokenStore(RuntimeEnvironment.getApplication(), TestEncrypter)
        val signedIn = retrofit.create(AuthenticationApi::class.java).loginWithEmail(AuthenticationApi.EmailLoginBody("cy@mail.example", "hash-c", "app", null))
        assertTrue(tokens.saveTokens(signedIn.accessToken, signedIn.refreshToken))

        // newBuilder keeps the base URL and converter but swaps in a client carrying only the
        // app's HeaderInterceptor, so authorization here comes from the token store, not from
        // bearer.
        val accounts = retrofit.newBuilder()
            .client(OkHttpClient.Builder().addInterceptor(AppModule.Companion.HeaderInterceptor(TestAppIdentifiers, tokens)).build())
            .addCallAdapterFactory(RetryCallAdapterFactory())
            .build().create(AccountApi::class.java)
        assertTrue(accounts.getSubscriptions(userId).providers.isEmpty())

        // With the store empty the interceptor has no token, so the same call is now refused with
        // 401.
        tokens.clearTokens()
        assertRefused(401) { runBlocking { accounts.getSubscriptions(userId) } }
    }
}
