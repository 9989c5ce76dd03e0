package com.privelio.itranslate.app.startup

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.brivirel.android.PlatformsSdk
import com.brivirel.android.config.DistributionType
import com.brivirel.android.config.PremiumConfiguration
import com.brivirel.android.transaction.manager.TransactionManager
import com.brivirel.bigfoot.BigFootContext
import com.brivirel.bigfoot.model.events.CustomEvent
import com.brivirel.bigfoot.session.BigFootSession
import com.brivirel.bigfoot.session.BigFootSessionManager
import com.dormevan.StubServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The platform config the app's start reads: the entry for the store and the premium mode. */
@RunWith(RobolectricTestRunner::class)
class PlatformsStartTest {
    @get:Rule
    val stub = StubServer()

    @Test
    fun theStartUsesTheConfigOfThePlayStoreForAFreeUser() {
        // MainApplication has run its start: the attribution start initialised the platforms
        // with the app's config settings and its config asset.
        assertEquals(PremiumConfiguration.FREE, PlatformsSdk.premiumConfiguration)
        assertEquals(DistributionType.GOOGLE, PlatformsSdk.distributionType)
        val google = PlatformsSdk.configHolder.platformDistributionConfigs.single { it.distributionType == DistributionType.GOOGLE }
        assertSame(google.configs.single { it.premiumConfiguration == PremiumConfiguration.FREE }, PlatformsSdk.currentConfig())
        // The entry's sections started the event queue and the transactions service.
        assertTrue(BigFootContext.isInitialized)
        assertTrue(TransactionManager.isInitialized)
    }

    @Test
    fun theEventQueueUploadsItsStoredEventsToTheServerAndKeepsThemWhileRefused() {
        // Robolectric's network has no internet capability; the uploader sends nothing without it.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        // The asset's submit_url is the build's start.backend; here the queue is pointed at this
        // test's server (a fresh session, as the uploader is made once per session).
        fun queueAt(url: String): BigFootSession {
            BigFootSessionManager.init(BigFootSessionManager.config.copy(submitUrl = url))
            return BigFootSessionManager.session!!
        }
        fun stored(queue: BigFootSession) = runBlocking(Dispatchers.IO) { queue.local.notReportedEvents.map { it.event.name }.toSet() }
        // report() only queues the upload on the session's worker.
        fun waitUntil(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!done() && System.currentTimeMillis() < end) Thread.sleep(20)
            assertTrue(done())
        }
        val refused = queueAt("${stub.baseUrl}nowhere")
        runBlocking {
            refused.start(listOf(CustomEvent("first_translation"), CustomEvent("lens_opened"))).join()
            refused.report(true)
        }
        // Every answer, refused or not, sets the session's server time delta from its Date header.
        waitUntil { runBlocking(Dispatchers.IO) { refused.local.getContext("server_time_delta") } != null }
        assertEquals(setOf("first_translation", "lens_opened"), stored(refused))
        assertTrue(stub.server.queuedEvents().isEmpty())

        val accepted = queueAt(stub.baseUrl.trimEnd('/'))
        runBlocking { accepted.report(true) }
        // After the 2xx the local queue is emptied: the events are marked reported.
        waitUntil { stored(accepted).isEmpty() }
        assertEquals(listOf("first_translation", "lens_opened"), stub.server.queuedEvents().map { (it as Map<*, *>)["name"].toString() }.sorted())
    }
}
