/*
 * Robolectric tests of how the Oracle and its request executor turn backend answers into results.
 * With the stub server, a refresh succeeds and publishes the settings, and a refused gift code
 * comes back as a BackendError that carries the parsed error body. Two more clients use
 * interceptors that replace each answer. A 200 answer with cut-off JSON fails as a RequestError,
 * and a body that throws while being read fails as a ConnectionError.
 */
package com.dormevan.oracle

import android.app.Application
import com.dormevan.core.functional.Result
import com.dormevan.networking.NetworkError
import com.dormevan.oracle.models.ErrorResponse
import com.dormevan.oracle.secretmenu.requests.applyGiftCode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.asResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.dormevan.StubServer
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OracleTest {
    @get:Rule
    val server = StubServer()
    /**
     * Built again before each test against that test's stub server.
     */
    private lateinit var executor: OracleRequestExecutor

    @Before
    fun start() {
        // Every request carries the installation id header.
        executor = OracleRequestExecutor(server.baseUrl, OkHttpClient(), { mapOf("X-Installation-ID" to "test") })
    }

    @Test
    fun settingsComeFromTheBackendAndARefusedGiftCodeIsABackendError() = runBlocking {
        val oracle = Oracle(executor)
        val refreshed = oracle.refresh()
        assertTrue(refreshed is Result.Success)
        // The settings are read from the first value of the response flow, which the refresh
        // filled.
        val settings = oracle.responseFlow().first().settings
        assertEquals("1", settings.tosVersion)
        assertFalse(settings.isFreeUser)

        // The stub answers this unknown code with 404 and an error body.
        val redemption = executor.applyGiftCode("NOT-A-CODE")
        // The casts throw ClassCastException unless the result is a failure of the BackendError
        // kind.
        val error = (redemption as Result.Failure).error as NetworkError.BackendError
        assertEquals(404, error.code)
        // The body is parsed into an ErrorResponse that carries the same code.
        assertEquals(404, (error.body as ErrorResponse).error?.code)
    }

    @Test
    fun aCutOffSettingsAnswerIsARequestError() = runBlocking {
        // The backend's answer breaks off in the middle of its JSON.
        val cutOff = OkHttpClient.Builder().addInterceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("""{"tos_version":""".toResponseBody("application/json".toMediaType())).build()
        }.build()
        // The interceptor answers without calling proceed, so the stub server is never reached and
        // only supplies the URL.
        val refreshed = Oracle(OracleRequestExecutor(server.baseUrl, cutOff)).refresh()
        // The status is 200 but the JSON cannot be parsed, so this is a RequestError, not a
        // BackendError.
        assertTrue((refreshed as Result.Failure).error is NetworkError.RequestError)
    }

    @Test
    fun aConnectionLostWhileTheAnswerIsReadIsAConnectionError() = runBlocking {
        // The headers arrive, then the connection drops while the body is read.
        val dropped = OkHttpClient.Builder().addInterceptor { chain ->
            val body = object : okio.ForwardingSource(okio.Buffer()) {
                // Every read throws, so the status line and headers arrive but the body fails on
                // its first read.
                override fun read(sink: okio.Buffer, byteCount: Long): Long = throw java.io.IOException("connection reset")
            }
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(body.buffer().asResponseBody("application/json".toMediaType())).build()
        }.build()
        val refreshed = Oracle(OracleRequestExecutor(server.baseUrl, dropped)).refresh()
        // An IOException while the body is read comes back as a ConnectionError.
        assertTrue((refreshed as Result.Failure).error is NetworkError.ConnectionError)
    }
}
