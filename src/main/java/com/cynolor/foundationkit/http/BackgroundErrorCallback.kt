/*
 * Hands the given exception straight to the caller's error callback, unchanged.
 */
package com.cynolor.foundationkit.http

internal fun BackgroundErrorCallback(
        onError: (Exception) -> Unit, error: Exception
) {
    onError.invoke(error)
}
