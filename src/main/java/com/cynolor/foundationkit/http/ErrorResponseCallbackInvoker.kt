/*
 * Passes the exception unchanged to the supplied error callback on the caller's thread.
 */
package com.cynolor.foundationkit.http

internal fun ErrorResponseCallbackInvoker(
        onError: (Exception) -> Unit, error: Exception
) {
    onError(error)
}
