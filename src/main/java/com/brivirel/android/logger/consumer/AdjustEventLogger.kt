/*
 * Forwards each analytics event to the Adjust SDK as one event tagged with the configured event
 * token. The event name and its third-party bundle, serialized to JSON, are attached as callback
 * parameters. Events that arrive before a config with a non-empty token has been applied are
 * dropped, and properties are ignored.
 */
package com.brivirel.android.logger.consumer

import android.os.Bundle
import android.text.TextUtils
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.brivirel.android.BaseAwaitLoggerProxy
import com.brivirel.android.Config
import com.brivirel.android.logger.registery.RegisteryFlavor
import com.brivirel.bigfoot.model.events.BigFootEvent
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class AdjustEventLogger : BaseAwaitLoggerProxy() {

    private var enabled: Boolean = false

    /**
     * A null name stays null; for example "Level Up" becomes "Level_Up".
     */
    private fun String?.replaceSpacesWithUnderscores(): String? = this?.replace(" ", "_")

    /**
     * Returns null for an empty bundle so that onEvent adds no eventparams parameter. Values are
     * read with getString, so a value that is not a String is read as null. If a JSONException
     * interrupts the loop, the keys added so far are still returned.
     */
    private fun Bundle.toJson(): String? {
        if (isEmpty) {
            return null
        }
        val jsonObject = JSONObject()
        try {
            keySet().forEach { key ->
                jsonObject.put(key, getString(key))
            }
        } catch (e: JSONException) {
            Timber.e(e)
        }
        return jsonObject.toString()
    }

    override fun applyConfig(config: Config) {
        // TextUtils.isEmpty treats null as empty, so a missing token also leaves tracking off.
        enabled = !TextUtils.isEmpty(config.adjustEventToken)
        super.applyConfig(config)
    }

    override fun onEvent(event: BigFootEvent) {
        if (!enabled) {
            return
        }
        val adjustEvent = AdjustEvent(config?.adjustEventToken)
        adjustEvent.addCallbackParameter(
            "eventname",
            event.getUniqueName().replaceSpacesWithUnderscores()
        )
        buildThirdPartyBundle(event).toJson()?.let { json ->
            adjustEvent.addCallbackParameter("eventparams", json)
        }
        Adjust.trackEvent(adjustEvent)
    }

    override fun onProperty(key: String, value: Any) {
    }

    override fun provideRegisteryFlavor(): String {
        return RegisteryFlavor.ADJUST.value
    }

    companion object
}
