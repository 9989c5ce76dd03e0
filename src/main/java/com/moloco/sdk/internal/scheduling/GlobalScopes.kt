package com.moloco.sdk.internal.scheduling

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * GlobalScopes contains CoroutineScope objects that are not tied to any specific lifecycle.
 */
object GlobalScopes {
    // used for any type if there I/O involved.
    val globalIOScope = CoroutineScope(Dispatchers.IO)

    // used for CPU intensive work
    val globalDefaultScope = CoroutineScope(Dispatchers.Default)
}
