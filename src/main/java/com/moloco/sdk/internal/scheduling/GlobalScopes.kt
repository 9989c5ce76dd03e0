package com.moloco.sdk.internal.scheduling

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * GlobalScopes contains CoroutineScope objects that are not tied to any specific lifecycle.
 */
object GlobalScopes {
    // used for any type if there I/O involved.
    val globalIOScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // used for CPU intensive work
    val globalDefaultScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
