/*
 * Tests the sampling rules from parsing to upload. The first test parses the settings JSON with
 * the library's Moshi adapters and turns the rules into sampling rules. It then asks evaluators
 * for a free user and a premium user which events pass. The second test saves the same settings
 * and logs two events through SpiderSense, using an OkHttp client whose interceptor plays the
 * backend. It checks that one send uploads only the permitted event and leaves nothing pending.
 */
package com.dormevan.spidersense

import android.app.Application
import com.dormevan.spidersense.domain.entities.CompleteDebugEvent
import com.dormevan.spidersense.domain.entities.SamplingEvaluator
import com.dormevan.spidersense.domain.entities.toSamplingRules
import com.dormevan.core.serialization.AdditionalInfo
import com.dormevan.spidersense.domain.network.NetworkApi
import com.dormevan.spidersense.domain.network.adapters.SettingsAdapters
import com.dormevan.spidersense.domain.network.entities.NetworkEndpoint
import com.dormevan.spidersense.domain.network.entities.sampling.SpiderSenseServerSettings
import com.dormevan.spidersense.domain.network.internal.RemoteSettingsStore
import com.dormevan.spidersense.logger.DebugEvent
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.json.JSONObject
import java.util.zip.GZIPInputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SamplingRulesTest {

    /**
     * There are three rules in order: the standard rule, a category rule naming billing, and an
     * AND rule combining a premium-user rule with a severity rule naming INFO. The cases below
     * show how they combine.
     */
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

    /**
     * Only severity and categories vary between cases; the other arguments are fixed. Severity is
     * passed in lowercase, and the premium info case relies on it matching the rule's INFO.
     */
    private fun event(severity: String, vararg categories: String) =
        CompleteDebugEvent("id", severity, categories.toList(), null, null, emptyMap(), 0.0, false)

    @Test
    fun serverRulesDecideWhichEventsAreSent() {
        // Both tests use the same Moshi setup with the library's adapter factory, so the rule
        // entries parse the same way.
        val moshi = Moshi.Builder().add(SettingsAdapters.adapterFactory).build()
        val settings = moshi.adapter(SpiderSenseServerSettings::class.java).fromJson(settingsJson)!!
        // The JSON number 30.5 is exposed as a Float.
        assertEquals(30.5f, settings.sendNextBatchInterval)
        // Turns the parsed network rule entries into the form SamplingEvaluator takes.
        val rules = settings.rules.toSamplingRules()

        val free = SamplingEvaluator(isSpooner = false, isPremium = false, experiments = emptySet())
        // An info event in ui matches no enabling rule and the standard rule is false, so it is
        // held back. An error in billing matches the billing category, so it is sent.
        assertFalse(free.shouldSend(rules, event("info", "ui")))
        assertTrue(free.shouldSend(rules, event("error", "billing")))

        // The AND rule applies only when all its parts apply: a premium user's info event.
        val premium = SamplingEvaluator(isSpooner = false, isPremium = true, experiments = emptySet())
        assertFalse(premium.shouldSend(rules, event("info", "billing")))
        // A warning event does not match the INFO part, so the AND rule does not apply and the
        // billing category sends it.
        assertTrue(premium.shouldSend(rules, event("warning", "billing")))
    }

    @Test
    fun sendingUploadsTheEventsTheStoredRulesLetThroughAndDropsTheOthers() = runBlocking {
        // The debug-event backend answers here: each packet's body is kept and accepted.
        val packets = mutableListOf<JSONObject>()
        // The interceptor answers every request itself, so no connection is made. It keeps each
        // request body as JSON and replies with an empty 200.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val body = Buffer().also { chain.request().body!!.writeTo(it) }
            // The request body is gzip-compressed, so it is unpacked before it is parsed.
            packets += JSONObject(GZIPInputStream(body.inputStream()).reader().readText())
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("".toResponseBody(null)).build()
        }.build()
        // The parsed settings are saved before SpiderSense is built, so the events logged below
        // are judged by these rules.
        val store = RemoteSettingsStore.createSettingsStore(RuntimeEnvironment.getApplication())
        val moshi = Moshi.Builder().add(SettingsAdapters.adapterFactory).build()
        store.saveSettings(moshi.adapter(SpiderSenseServerSettings::class.java).fromJson(settingsJson)!!)
        val spiderSense = SpiderSense(SpiderSense.Config("app", "user-1"), store, NetworkApi.create("app", NetworkEndpoint.Production, client))

        // This error in billing passes the rules; the info event in ui that follows does not.
        spiderSense.log(listOf("billing"), DebugEvent.Severity.ERROR, "purchase refused", AdditionalInfo().putInt("code", 7))
        spiderSense.log(listOf("ui"), DebugEvent.Severity.INFO, "tab opened", AdditionalInfo())

        // send returns the number of events uploaded, which is one. The dropped info event is not
        // left pending either.
        assertEquals(1, spiderSense.send())
        assertTrue(spiderSense.pendingEvents().isEmpty())
        // single() also checks that exactly one packet went out.
        val packet = packets.single()
        assertEquals("user-1", packet.getString("user_id"))
        val sent = packet.getJSONArray("payloads").getJSONObject(0)
        assertEquals("purchase refused", sent.getString("description"))
        // Severity is sent in lowercase.
        assertEquals("error", sent.getString("severity"))
    }
}
