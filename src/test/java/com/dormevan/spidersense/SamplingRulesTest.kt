package com.dormevan.spidersense

import android.app.Application
import com.dormevan.spidersense.domain.entities.CompleteDebugEvent
import com.dormevan.spidersense.domain.entities.SamplingEvaluator
import com.dormevan.spidersense.domain.entities.toSamplingRules
import com.dormevan.spidersense.domain.network.adapters.SettingsAdapters
import com.dormevan.spidersense.domain.network.entities.sampling.SpiderSenseServerSettings
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SamplingRulesTest {

    private val settingsJson = """
        {"send_next_batch_interval": 30.5, "rules": [
          {"type": "standard", "value": false},
          {"type": "categories", "value": [{"name": "billing", "value": true}]},
          {"type": "and", "value": [
            {"type": "premium_users", "value": false},
            {"type": "severity", "value": [{"name": "INFO", "value": true}]}
          ]}
        ]}
    """

    private fun event(severity: String, vararg categories: String) =
        CompleteDebugEvent("id", severity, categories.toList(), null, null, emptyMap(), 0.0, false)

    @Test
    fun serverRulesDecideWhichEventsAreSent() {
        val moshi = Moshi.Builder().add(SettingsAdapters.adapterFactory).build()
        val settings = moshi.adapter(SpiderSenseServerSettings::class.java).fromJson(settingsJson)!!
        assertEquals(30.5f, settings.sendNextBatchInterval)
        val rules = settings.rules.toSamplingRules()

        val free = SamplingEvaluator(isSpooner = false, isPremium = false, experiments = emptySet())
        assertFalse(free.shouldSend(rules, event("info", "ui")))
        assertTrue(free.shouldSend(rules, event("error", "billing")))

        // The AND rule applies only when all its parts apply: a premium user's info event.
        val premium = SamplingEvaluator(isSpooner = false, isPremium = true, experiments = emptySet())
        assertFalse(premium.shouldSend(rules, event("info", "billing")))
        assertTrue(premium.shouldSend(rules, event("warning", "billing")))
    }
}
