package com.dormevan.injet

import android.app.Application
import com.dormevan.core.functional.Result
import com.dormevan.injet.module.AnalyticsModule
import com.dormevan.injet.webbridge.NativeFunctionRegistry
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebBridgeTest {

    private class RecordingAnalytics : AnalyticsModule() {
        val events = mutableListOf<String>()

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
        analytics.registerBridge(NativeFunctionRegistry.create(analytics.identifier()) { name, f -> functions[name] = f })

        val ok = JSONObject(functions.getValue("analytics.trackUserEvent")("""{"name": "opened", "info": {"from": "home"}}""", null) as String)
        assertEquals("success", ok.getString("type"))
        functions.getValue("analytics.logDebugEvent")("""{"severity": "warning", "categories": ["web"], "info": {}, "errorCode": null}""", null)

        val refused = JSONObject(functions.getValue("analytics.trackUserEvent")("""{"name": "refused", "info": {}}""", null) as String)
        assertEquals("error", refused.getString("type"))
        assertEquals("not \"allowed\"", refused.getString("data"))

        val invalid = JSONObject(functions.getValue("analytics.trackUserEvent")(null, null) as String)
        assertEquals("invalid input", invalid.getString("data"))
        assertEquals(listOf("opened{from=home}", "debug WARNING"), analytics.events)
    }
}
