/*
 * Robolectric tests of the web bridge. The first registers an analytics module's functions through
 * NativeFunctionRegistry, calls them with JSON strings and reads back JSON envelopes whose type is
 * success or error. The second builds an Injector whose HTTP client answers every request locally
 * and records the paths. After openUrl, opening the secret menu's Web apps entry requests the same
 * page again.
 */
package com.dormevan.injet

import android.app.Application
import android.os.Looper
import com.dormevan.core.functional.Result
import com.dormevan.injet.assets.AssetSource
import com.dormevan.injet.module.AnalyticsModule
import com.dormevan.injet.webbridge.NativeFunctionRegistry
import com.dormevan.secretmenu.SecretMenuEntry
import com.dormevan.spidersense.FlagSetter
import com.dormevan.spidersense.logger.DebugEvent
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebBridgeTest {

    /**
     * The module records an entry for each call it accepts. A trackUserEvent named refused fails
     * instead and records nothing.
     */
    private class RecordingAnalytics : AnalyticsModule() {
        val events = mutableListOf<String>()

        /**
         * The failure message contains quotes, so the test can check that they survive in the JSON
         * error envelope.
         */
        override suspend fun trackUserEvent(event: UserEvent): Result<Unit, Throwable> =
            if (event.name == "refused") Result.Failure(IllegalStateException("not \"allowed\""))
            else Result.Success(Unit).also { events += event.name + event.info }

        override suspend fun logDebugEvent(event: DebugEvent): Result<Unit, Throwable> =
            Result.Success(Unit).also { events += "debug " + event.severity }

        override suspend fun logFailableOperation(operation: FailableOperation): Result<Unit, Throwable> =
            Result.Success(Unit).also { events += "operation " + operation.status }
    }

    @Test
    fun webCallsReachTheModuleAndAnswerWithASuccessOrErrorEnvelope() {
        val functions = mutableMapOf<String, (Any?, Any?) -> Any?>()
        val analytics = RecordingAnalytics()
        // The registrar callback puts each function into the map under its name, for example
        // analytics.trackUserEvent.
        analytics.registerBridge(NativeFunctionRegistry.create(analytics.identifier()) { name, f -> functions[name] = f })

        // The first argument is the JSON input, the second is null, and the result is an envelope
        // string parsed here.
        val ok = JSONObject(functions.getValue("analytics.trackUserEvent")("""{"name": "opened", "info": {"from": "home"}}""", null) as String)
        assertEquals("success", ok.getString("type"))
        // The result is not checked, but the recorded debug WARNING shows that the lower-case
        // severity was read as WARNING.
        functions.getValue("analytics.logDebugEvent")("""{"severity": "warning", "categories": ["web"], "info": {}, "errorCode": null}""", null)

        val refused = JSONObject(functions.getValue("analytics.trackUserEvent")("""{"name": "refused", "info": {}}""", null) as String)
        assertEquals("error", refused.getString("type"))
        // The data holds the exception message unchanged, inner quotes included.
        assertEquals("not \"allowed\"", refused.getString("data"))

        // A null input answers with invalid input, and the module is not called.
        val invalid = JSONObject(functions.getValue("analytics.trackUserEvent")(null, null) as String)
        assertEquals("invalid input", invalid.getString("data"))
        // Only the accepted calls are recorded: the info map prints as {from=home}, and neither
        // the refused nor the invalid call appears.
        assertEquals(listOf("opened{from=home}", "debug WARNING"), analytics.events)
    }

    @Test
    fun theSecretMenuOpensTheWebAppOpenedLast() {
        // The web apps' server answers every page and keeps the paths asked for.
        val asked = java.util.Collections.synchronizedList(mutableListOf<String>())
        // The interceptor never calls proceed, so no request leaves the client. Every answer is an
        // empty HTML page.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            asked += chain.request().url.encodedPath
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("<html></html>".toResponseBody(null)).build()
        }.build()
        val config = object : Injector.InjectorConfig {
            override val isDebug = false
            override fun getFeatures(): List<Feature> = emptyList()
            // Pages come from the remote source, with a local web asset folder given as the other
            // source.
            override fun getAssetSource() = AssetSource.RemoteAssetSource("https://apps.example/", AssetSource.LocalAssetSource("web"))
            // Errors are rethrown, so an injector failure ends the test instead of passing
            // silently.
            override fun getErrorHandler(): (Throwable) -> Unit = { throw it }
        }
        val flags = object : FlagSetter {
            override suspend fun setFlag(value: Boolean) = Unit
            override fun log(tag: String, event: DebugEvent, id: String) = Unit
        }
        val menu = SecretMenuEntry()
        val injector = Injector.Factory.create(RuntimeEnvironment.getApplication(), config, flags, 5, client, menu)
        // Opening paywall requests its index.html, as the first path in the check below shows.
        runBlocking { injector.openUrl("paywall") }

        menu.open("Web apps")
        // Polls up to 100 times, draining the looper and sleeping 20 ms each time, so it waits
        // about two seconds at most for the second request.
        repeat(100) { if (asked.size < 2) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        // The same path twice: once from openUrl and once from the secret menu reopening the last
        // web app.
        assertEquals(listOf("/paywall/index.html", "/paywall/index.html"), asked)
    }
}
