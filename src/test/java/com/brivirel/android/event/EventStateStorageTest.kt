/*
 * Drives the analytics module end to end. Events logged through BigFoot should reach the
 * StateManager state database, and subscription status changes in BaseAnalyticsPrefs should reach
 * registered BigFoot loggers. Each test initialises AppContext and the module from a minimal free
 * config, and the first test also sets a track id. StateManager checks are built from
 * StateManagerRequest builders, and the test polls for them because the writes land
 * asynchronously.
 */
package com.brivirel.android.event

import android.app.Application
import com.brivirel.android.AnalyticsModuleInitializer
import com.brivirel.android.AppContext
import com.brivirel.android.config.Config
import com.brivirel.android.config.StagFactory
import com.brivirel.android.event.db.StateManager
import com.brivirel.android.event.db.StateManagerRequest
import com.brivirel.android.event.prefs.BaseAnalyticsPrefs
import com.brivirel.bigfoot.BigFoot
import com.brivirel.bigfoot.logger.BigFootLogger
import com.brivirel.bigfoot.model.events.BigFootEvent
import com.brivirel.bigfoot.model.events.AppEvent
import com.google.gson.GsonBuilder
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config as RobolectricConfig

@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = Application::class)
class EventStateStorageTest {

    /**
     * An app event named Translate that carries two data keys. Only Mode varies between instances,
     * which lets the test tell occurrences apart.
     */
    private class TranslateEvent(mode: String) : AppEvent("Translate") {
        init {
            data.putString("Mode", mode)
            data.putString("Target", "de")
        }
    }

    private fun initAnalytics(app: Application): AnalyticsModuleInitializer {
        AppContext.init(app)
        // An empty analytics section is enough to start the module here, and the rest of the
        // config keeps its defaults.
        val config = GsonBuilder().registerTypeAdapterFactory(StagFactory()).create()
            .fromJson("""{"premium_configuration": "free", "analytics": {}}""", Config::class.java)
        return AnalyticsModuleInitializer().also { it.initModule(app, config) }
    }

    /**
     * Builds the request and blocks for the single value the check emits, which is cast to
     * Boolean.
     */
    private fun matches(request: StateManagerRequest.Builder): Boolean =
        // Off the main thread, where Room refuses queries.
        StateManager.getInstance().checkEvent(request.build()).subscribeOn(Schedulers.io()).blockingGet() as Boolean

    private fun awaitMatch(request: StateManagerRequest.Builder) {
        // Polls every 20 ms for up to ten seconds. On timeout it returns quietly and leaves the
        // caller's next assertion to report the failure.
        val deadline = System.currentTimeMillis() + 10_000
        while (!matches(request) && System.currentTimeMillis() < deadline) Thread.sleep(20)
    }

    @Test
    fun eventsLoggedAfterAnalyticsInitAreCountedInTheStateDatabase() {
        val app = RuntimeEnvironment.getApplication()
        val initializer = initAnalytics(app)
        // The loggers get their config, and flush what they held, once the track id is known.
        initializer.setLdTrackId("track")

        // After one Translate this request fails and after two it passes, so count grows with each
        // occurrence.
        val twice = StateManagerRequest.Builder().event("Translate").greaterOrEqual("count", listOf("2"))
        BigFoot.logEvent(TranslateEvent("Voice"))
        // Waiting until the first occurrence is stored means the false below reflects the count
        // rather than a write that has not landed yet.
        awaitMatch(StateManagerRequest.Builder().event("Translate").`in`("Mode", listOf("Voice")))
        assertFalse(matches(twice))

        BigFoot.logEvent(TranslateEvent("Text"))
        awaitMatch(twice)
        assertTrue(matches(twice))
        // A repeated event keeps the data of its latest occurrence.
        assertTrue(matches(StateManagerRequest.Builder().event("Translate").`in`("Mode", listOf("Text"))))
        assertFalse(matches(StateManagerRequest.Builder().event("Translate").`in`("Mode", listOf("Voice"))))
        // No Share event was ever logged, so even a count of one is not met.
        assertFalse(matches(StateManagerRequest.Builder().event("Share").greaterOrEqual("count", listOf("1"))))
        // Conditions on two data keys are met by the event's two data rows together.
        assertTrue(matches(StateManagerRequest.Builder().event("Translate").`in`("Mode", listOf("Text")).greaterOrEqual("Target", listOf("de"))))
        // Voice was replaced by Text, so this fails even though Target still matches.
        assertFalse(matches(StateManagerRequest.Builder().event("Translate").`in`("Mode", listOf("Voice")).`in`("Target", listOf("de"))))
        // Asked on the main thread, the check still runs its query off it and answers.
        assertTrue(StateManager.getInstance().checkEvent(twice.build()).blockingGet() as Boolean)
    }

    @Test
    fun subscriptionStatusStillReachesTheLoggersAfterAGarbageCollection() {
        val app = RuntimeEnvironment.getApplication()
        initAnalytics(app)
        val statuses = mutableListOf<Any>()
        // A logger that records only Subscription Status properties and ignores events.
        BigFoot.addLogger(object : BigFootLogger {
            override fun event(event: BigFootEvent) {}
            override fun setProperty(key: String, value: Any) {
                if (key == "Subscription Status") statuses.add(value)
            }
        })
        // The observer lives as long as the app; the store keeps its listeners only weakly.
        System.gc()
        // The assertion follows with no wait, so the status has to reach the logger synchronously.
        BaseAnalyticsPrefs.get(app).subscriptionStatus("Free").set("Active")
        assertEquals(listOf<Any>("Active"), statuses)
    }
}
