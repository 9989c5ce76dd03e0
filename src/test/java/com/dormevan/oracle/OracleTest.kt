package com.dormevan.oracle

import android.app.Application
import com.dormevan.core.functional.Result
import com.dormevan.networking.NetworkError
import com.dormevan.oracle.models.ErrorResponse
import com.dormevan.oracle.secretmenu.requests.applyGiftCode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.Main
import java.nio.file.Path

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OracleTest {
    private lateinit var server: Main
    private lateinit var executor: OracleRequestExecutor

    @Before
    fun start() {
        server = Main(Path.of("stubs/server/data"))
        server.start(0)
        executor = OracleRequestExecutor("http://127.0.0.1:${server.port()}/", OkHttpClient(), { mapOf("X-Installation-ID" to "test") })
    }

    @After
    fun stop() = server.stop()

    @Test
    fun settingsComeFromTheBackendAndARefusedGiftCodeIsABackendError() = runBlocking {
        val oracle = Oracle(executor)
        val refreshed = oracle.refresh()
        assertTrue(refreshed is Result.Success)
        val settings = oracle.responseFlow().first().settings
        assertEquals("1", settings.tosVersion)
        assertTrue(settings.isFreeUser)

        val redemption = executor.applyGiftCode("NOT-A-CODE")
        val error = (redemption as Result.Failure).error as NetworkError.BackendError
        assertEquals(404, error.code)
        assertEquals(404, (error.body as ErrorResponse).error?.code)
    }
}
