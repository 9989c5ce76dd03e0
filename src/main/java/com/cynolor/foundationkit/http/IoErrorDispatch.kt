/*
 * Runs the IO error callback on the main dispatcher, suspending the caller until that callback has
 * finished.
 */
package com.cynolor.foundationkit.http

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun IoErrorDispatch(onIoError: (IOException) -> Unit, error: IOException) = withContext(Dispatchers.Main) { IoErrorCallback(onIoError, error) }
