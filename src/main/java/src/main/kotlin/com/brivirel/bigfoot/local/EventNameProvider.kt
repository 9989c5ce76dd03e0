/*
 * Chooses the name sent for an event. Context, property, attribution and permission events get
 * "provided" or "changed", based on whether session storage already holds a value for them. Other
 * events keep their own name. Because the answer reads storage at call time, calling it after the
 * event's values have been stored reports "changed" for them.
 */
package com.brivirel.bigfoot.local

import com.brivirel.bigfoot.model.events.BigFootEvent
import com.brivirel.bigfoot.model.events.BigFootEventType
import com.brivirel.bigfoot.model.events.PermissionEvent
import com.brivirel.bigfoot.util.extractObjectList

internal class EventNameProvider(
    private val sessionStorage: SessionStorage
) {

    private fun attributionStatus(): String {
        return if (sessionStorage.getProperty("attribution") == null) {
            "provided"
        } else {
            "changed"
        }
    }

    private fun contextStatus(event: BigFootEvent): String {
        // A single key already present makes the whole event "changed"; an event with no data keys
        // is "provided".
        event.data.keys.forEach { contextName ->
            if (sessionStorage.getContext(contextName) != null) return "changed"
        }
        return "provided"
    }

    private fun propertyStatus(event: BigFootEvent): String {
        event.data.keys.forEach { propertyName ->
            if (sessionStorage.getProperty(propertyName) != null) return "changed"
        }
        return "provided"
    }

    /**
     * Returns a status rather than a name for PermissionEvent. It is "changed" only if the stored
     * "permissions" list has an entry for this permission with a non-null state. A missing list or
     * no matching entry gives "provided".
     */
    private fun permissionName(event: BigFootEvent): String {
        if (event !is PermissionEvent) return event.name
        val permissionsProperty = sessionStorage.getProperty("permissions")
        val permissionList = permissionsProperty?.extractObjectList()?.toMutableList() ?: mutableListOf()
        return permissionList.find { it["permission"] == event.permission }
            ?.let {
                if (it["state"] != null) "changed" else "provided"
            } ?: "provided"
    }

    /**
     * Checks run in this order on the event type; a PERMISSION-typed event that is not a
     * PermissionEvent still returns its own name.
     */
    fun provide(event: BigFootEvent): String {
        if (event.type == BigFootEventType.CHANGE_CONTEXT) return contextStatus(event)
        if (event.type == BigFootEventType.CHANGE_PROPERTY) return propertyStatus(event)
        if (event.type == BigFootEventType.ATTRIBUTION) return attributionStatus()
        if (event.type == BigFootEventType.PERMISSION) return permissionName(event)
        return event.name
    }

    companion object
}
