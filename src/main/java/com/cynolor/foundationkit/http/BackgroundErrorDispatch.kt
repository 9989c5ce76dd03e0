/*
 * Switches to the main dispatcher and passes the exception to the error callback, suspending until
 * it returns.
 */
package com.cynolor.foundationkit.http

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BackgroundErrorDispatch(onError: (Exception) -> Unit, error: Exception) = withContext(Dispatchers.Main) { BackgroundErrorCallback(onError, error) }
