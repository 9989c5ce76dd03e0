/*
 * Builds an ExceptionTrackable from the exception's localized message, or from "Exception" when
 * there is none.
 */
package com.cynolor.foundationkit.tracking

/**
 * Create ExceptionTrackable
 *
 */
fun Exception.toTrackable(): ExceptionTrackable {
    return ExceptionTrackable(this.localizedMessage ?: "Exception")
}
