/*
 * Side-effect processor that keeps the "auth_id" session property in step with auth events. A
 * login stores the event's authId, a logout removes the key, and every other event is ignored.
 */
package com.brivirel.bigfoot.session

import com.brivirel.bigfoot.local.SessionStorage
import com.brivirel.bigfoot.model.events.BigFootEvent
import com.brivirel.bigfoot.model.events.auth.LogInAuthEvent
import com.brivirel.bigfoot.model.events.auth.LogoutAuthEvent

internal class AuthProcessor(private val sessionStorage: SessionStorage) : SideEffectProcessor {

    override fun process(event: BigFootEvent) {
        when (event) {
            is LogInAuthEvent -> sessionStorage.setProperty(mapOf("auth_id" to event.authId))
            is LogoutAuthEvent -> sessionStorage.removeProperty("auth_id")
        }
    }

    companion object
}
