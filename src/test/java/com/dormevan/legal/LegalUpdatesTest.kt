/*
 * Robolectric test of Legal against the stub server. The terms version and effective date come
 * from the backend's settings, and both documents are due until acceptUpdates succeeds, after
 * which neither is. With the server stopped, a new Legal built on a fresh Oracle has no settings,
 * so nothing is due and accepting fails.
 */
package com.dormevan.legal

import android.app.Application
import com.dormevan.legal.privacy.PrivacyManager
import com.dormevan.oracle.Oracle
import com.dormevan.oracle.OracleRequestExecutor
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.dormevan.StubServer
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LegalUpdatesTest {
    @get:Rule
    val server = StubServer()

    /**
     * Flag setter that ignores every flag and log.
     */
    private object NoFlags : com.dormevan.spidersense.FlagSetter {
        override suspend fun setFlag(value: Boolean) = Unit
        override fun log(tag: String, event: com.dormevan.spidersense.logger.DebugEvent, id: String) = Unit
    }

    @Test
    fun newDocumentsAreDueUntilTheBackendTookTheConsent() = runBlocking {
        val executor = OracleRequestExecutor(server.baseUrl, OkHttpClient(), { mapOf("X-Installation-ID" to "legal") })
        // Legal reads settings through the Oracle and sends the consent through the same executor.
        val legal = Legal(Oracle(executor), executor, PrivacyManager.create(RuntimeEnvironment.getApplication(), NoFlags))

        assertEquals("1", legal.termsOfService().version)
        // The effective date is compared as the start of that day.
        assertEquals(LocalDate.of(2025, 1, 1).atStartOfDay(), legal.termsOfService().effectiveDateUTC)
        assertTrue(legal.hasTermsOfServiceUpdate())
        assertTrue(legal.hasPrivacyPolicyUpdate())

        // Once the backend takes the consent, neither document is due any more.
        assertTrue(legal.acceptUpdates())
        assertFalse(legal.hasTermsOfServiceUpdate())
        assertFalse(legal.hasPrivacyPolicyUpdate())

        // Stops the stub server partway through the test, so the next requests cannot connect.
        server.after()
        // A fresh Oracle has no settings, because the server is down. The privacy manager is
        // reused so that only the settings differ.
        val offline = Legal(Oracle(executor), executor, legal.privacyManager)
        assertFalse("no settings, nothing to accept", offline.hasTermsOfServiceUpdate())
        assertFalse(offline.acceptUpdates())
    }
}
