package com.privelio.itranslate.app.injection

import android.app.Application
import com.cynolor.foundationkit.TestAppIdentifiers
import com.cynolor.foundationkit.http.RetryCallAdapterFactory
import com.cynolor.subscriptionkit.TestEncrypter
import com.cynolor.subscriptionkit.user.SharedPreferencesTokenStore
import com.cynolor.subscriptionkit.user.api.AccountApi
import com.cynolor.subscriptionkit.user.api.AuthenticationApi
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
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import stubserver.Main
import java.nio.file.Path

// The account calls through the network module's header interceptor, which signs each request with the stored token.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppModuleTest {
    private lateinit var server: Main
    private val json = Json { encodeDefaults = true; ignoreUnknownKeys = true }
    private val tokens = SharedPreferencesTokenStore(RuntimeEnvironment.getApplication(), TestEncrypter)

    @Before
    fun start() {
        server = Main(Path.of("stubs/server/data"))
        server.start(0)
    }

    @After
    fun stop() = server.stop()

    private fun retrofit(client: OkHttpClient) = Retrofit.Builder()
        .baseUrl("http://127.0.0.1:${server.port()}/")
        .client(client)
        .addCallAdapterFactory(RetryCallAdapterFactory())
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()

    @Test
    fun requestsCarryTheStoredTokenUntilItIsCleared() = runBlocking {
        val body = """{"email":"cy@mail.example","name":"Cy","password":"hash-c","client_id":"app"}"""
        val userId = OkHttpClient().newCall(Request.Builder().url("http://127.0.0.1:${server.port()}/accounts/v4/users")
            .post(body.toRequestBody("application/json".toMediaType())).build()).execute().use {
            json.parseToJsonElement(it.body!!.string()).jsonObject["user_id"]!!.jsonPrimitive.long
        }
        val signedIn = retrofit(OkHttpClient()).create(AuthenticationApi::class.java)
            .loginWithEmail(AuthenticationApi.EmailLoginBody("cy@mail.example", "hash-c", "app", null))
        assertTrue(tokens.saveTokens(signedIn.accessToken, signedIn.refreshToken))

        val accounts = retrofit(OkHttpClient.Builder().addInterceptor(AppModule.Companion.HeaderInterceptor(TestAppIdentifiers, tokens)).build())
            .create(AccountApi::class.java)
        assertTrue(accounts.getSubscriptions(userId).providers.isEmpty())

        tokens.clearTokens()
        try {
            accounts.getSubscriptions(userId)
            fail("an unsigned request was answered")
        } catch (e: HttpException) {
            assertEquals(401, e.code())
        }
    }
}
