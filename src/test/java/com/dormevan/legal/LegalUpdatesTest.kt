package com.dormevan.legal

import android.app.Application
import com.dormevan.legal.privacy.PrivacyManager
import com.dormevan.oracle.Oracle
import com.dormevan.oracle.OracleRequestExecutor
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubserver.Main
import java.nio.file.Path

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LegalUpdatesTest {
    private lateinit var server: Main

    @Before
    fun start() {
        server = Main(Path.of("stubs/server/data"))
        server.start(0)
    }

    @After
    fun stop() = server.stop()

    private object NoFlags : com.dormevan.spidersense.FlagSetter {
        override suspend fun setFlag(value: Boolean) = Unit
        override fun log(tag: String, event: com.dormevan.spidersense.logger.DebugEvent, id: String) = Unit
    }

    @Test
    fun newDocumentsAreDueUntilTheBackendTookTheConsent() = runBlocking {
        val executor = OracleRequestExecutor("http://127.0.0.1:${server.port()}/", OkHttpClient(), { mapOf("X-Installation-ID" to "legal") })
        val legal = Legal(Oracle(executor), executor, PrivacyManager.create(RuntimeEnvironment.getApplication(), NoFlags))

        assertEquals("1", legal.termsOfService().version)
        assertTrue(legal.hasTermsOfServiceUpdate())
        assertTrue(legal.hasPrivacyPolicyUpdate())

        assertTrue(legal.acceptUpdates())
        assertFalse(legal.hasTermsOfServiceUpdate())
        assertFalse(legal.hasPrivacyPolicyUpdate())

        server.stop()
        val offline = Legal(Oracle(executor), executor, legal.privacyManager)
        assertFalse("no settings, nothing to accept", offline.hasTermsOfServiceUpdate())
        assertFalse(offline.acceptUpdates())
    }
}
