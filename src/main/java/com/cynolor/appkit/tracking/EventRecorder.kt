/*
 * Contract for a sink that receives each tracked Event and returns a Boolean.
 */
package com.cynolor.appkit.tracking

interface EventRecorder {
    fun record(event: Event): Boolean
}
