package com.dormevan.webui.entities

import org.json.JSONObject

/**
 * A message that can be sent to a [com.dormevan.webui.WebUIView] instance from native code.
 *
 * @param name The name of the message.
 * @param data The data of the message.
 */
sealed class WebUIMessage(
    open val name: String, open val data: JSONObject,
) {

    /**
     * A message that can be sent to a [com.dormevan.webui.WebUIView] instance from native code to notify it about a state change.
     *
     * @param state The current state to send to the web layer.
     * @param isLoading Whether the app is loading or not.
     **/
    data class StateMessage(
        private val state: JSONObject,
        internal val isLoading: Boolean
    ) : WebUIMessage("state", state)
}
