/*
 * Delivers the exception to the error callback on the main dispatcher, suspending until the
 * callback returns.
 */
package com.cynolor.foundationkit.http

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainErrorDispatch(onError: (Exception) -> Unit, error: Exception) = withContext(Dispatchers.Main) { ErrorResponseCallbackInvoker(onError, error) }
