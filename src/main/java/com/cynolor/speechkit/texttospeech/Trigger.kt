/*
 * A control that can play synthesized speech. It reports presses and releases to its delegate, and
 * the controller tells it when to show itself active, show progress or go inactive.
 */
package com.cynolor.speechkit.texttospeech

interface Trigger {
    val identifier: String
    fun setDelegate(delegate: TriggerDelegate?)
    fun activate()
    fun updatePosition(position: TimeInterval, duration: TimeInterval)
    fun deactivate()
}
