/*
 * Receives press and release events from a Trigger; TriggerController implements it to start or
 * stop playback.
 */
package com.cynolor.speechkit.texttospeech

interface TriggerDelegate {
    fun triggerPressed(trigger: Trigger)
    fun onTriggerReleased(trigger: Trigger)
}
