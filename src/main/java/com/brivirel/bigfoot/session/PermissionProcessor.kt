/*
 * Maintains a property list with one entry per permission holding its latest state, updated from
 * permission events.
 */
package com.brivirel.bigfoot.session

import com.brivirel.bigfoot.local.SessionStorage
import com.brivirel.bigfoot.model.events.BigFootEvent
import com.brivirel.bigfoot.model.events.PermissionEvent
import com.brivirel.bigfoot.util.extractObjectList
import com.brivirel.bigfoot.util.raw

internal class PermissionProcessor(private val sessionStorage: SessionStorage) : SideEffectProcessor {

    override fun process(event: BigFootEvent) {
        if (event !is PermissionEvent) return

        // read current objects
        val permissions = sessionStorage.getProperty(KEY_PERMISSIONS)
            ?.extractObjectList()
            ?.toMutableList()
            ?: mutableListOf()
        // Dropping any earlier entry for this permission before appending keeps duplicates out of
        // the list and moves the changed permission to the end. For example, [camera, mic] plus a
        // camera change gives [mic, camera].
        permissions.removeAll { it[KEY_PERMISSION] == event.permission }

        // update
        permissions.add(mapOf(KEY_PERMISSION to event.permission, KEY_STATE to event.state))

        // write back
        sessionStorage.setProperty(mapOf(KEY_PERMISSIONS to permissions.raw()))
    }

    companion object {

        const val KEY_PERMISSIONS = "permissions"
        const val KEY_PERMISSION = "permission"
        const val KEY_STATE = "state"
    }
}
