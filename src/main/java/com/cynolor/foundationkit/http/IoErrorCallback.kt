/*
 * Forwards an IOException unchanged to an IO-specific error callback on the calling thread.
 */
package com.cynolor.foundationkit.http

import java.io.IOException

internal fun IoErrorCallback(
        onError: (IOException) -> Unit, error: IOException
) {
    onError(error)
}
