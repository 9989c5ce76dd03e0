/*
 * Picks the name recorded for an event. For context, property, attribution and permission events,
 * the name is "provided" or "changed", depending on whether session storage already holds a value
 * for that event. Other types keep their own name. The answer reflects storage at call time, so
 * calling this after the event's values are saved would report a first value as "changed".
 */
package com.brivirel.bigfoot.local

import com.brivirel.bigfoot.model.events.BigFootEvent
import com.brivirel.bigfoot.model.events.BigFootEventType
import com.brivirel.bigfoot.model.events.PermissionEvent
import com.brivirel.bigfoot.util.extractObjectList

internal class EventNameProvider(private val sessionStorage: SessionStorage) {

    fun provide(event: BigFootEvent) = when (event.type) {
        BigFootEventType.CHANGE_CONTEXT -> contextState(event)
        BigFootEventType.CHANGE_PROPERTY -> propertyState(event)
        BigFootEventType.ATTRIBUTION -> attributionState()
        BigFootEventType.PERMISSION -> permissionState(event)
        else -> event.name
    }

    /**
     * A single key that is already stored makes the whole event "changed". Empty data yields
     * "provided".
     */
    private fun contextState(event: BigFootEvent): String {
        var state = "provided"
        for (key in event.data.keySet()) {
            if (sessionStorage.getContext(key) != null) {
                state = "changed"
                break
            }
        }
        return state
    }

    private fun propertyState(event: BigFootEvent): String {
        var state = "provided"
        for (key in event.data.keySet()) {
            if (sessionStorage.getProperty(key) != null) {
                state = "changed"
                break
            }
        }
        return state
    }

    private fun attributionState(): String {
        return if (sessionStorage.getProperty("attribution") == null) "provided" else "changed"
    }

    /**
     * Parses the stored permissions property as a list of maps. The result is "changed" only if an
     * entry for the same permission has a non-null state. A PERMISSION-typed event that is not a
     * PermissionEvent keeps its own name.
     */
    private fun permissionState(event: BigFootEvent): String {
        return if (event is PermissionEvent) {
            val permissions: MutableList<Map<String, String>> =
                (sessionStorage.getProperty("permissions")?.extractObjectList()
                    ?: emptyList()).toMutableList()

            permissions.firstOrNull { it["permission"] == event.permission }?.get("state")
                ?.let { return "changed" }
            return "provided"
        } else {
            event.name
        }
    }

    companion object
}
