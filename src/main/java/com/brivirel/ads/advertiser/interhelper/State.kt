/*
 * Holds three flags whose setters notify java.util.Observable observers only when the value
 * actually changes. Observable sends nothing unless setChanged is called first, which is why every
 * notifying path pairs the two calls. Observers receive no argument and must read the properties
 * themselves.
 */
package com.brivirel.ads.advertiser.interhelper

import java.util.Observable

/**
 * Observable ad state; observers are notified on every change.
 */
class State : Observable() {

    var premium: Boolean = false
        set(premium) {
            if (field == premium) {
                return
            } else {
                field = premium
            }

            setChanged()
            notifyObservers()
        }

    var paused: Boolean = false
        set(paused) {
            if (field == paused) {
                return
            } else {
                field = paused
            }

            setChanged()
            notifyObservers()
        }

    var activeUserSession: Boolean = false
        set(activeUserSession) {
            if (field == activeUserSession) {
                return
            } else {
                field = activeUserSession
            }

            setChanged()
            notifyObservers()
        }

    /**
     * Clears only paused and always notifies. If paused was true, observers are notified twice:
     * once by the setter and once here.
     */
    fun reset() {
        paused = false

        setChanged()
        notifyObservers()
    }

    override fun toString(): String {
        return "State(premium=$premium, paused=$paused, activeUserSession=$activeUserSession)"
    }
}
