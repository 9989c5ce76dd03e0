package com.cynolor.foundationkit.tracking

/**
 * An error as tracked events report it; [description] is the text the event carries.
 */
data class TrackingError(private val message: String) {
    fun description(): String = message
}

/**
 * The exception's message as a tracked error, "Exception" when it has none.
 */
fun Exception.toTrackableError(): TrackingError = TrackingError(this.localizedMessage ?: "Exception")
