/*
 * Suspend the caller while running the block on the IO, Main or Default dispatcher, and return the
 * block's result.
 */
package com.brivirel.bigfoot.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun <T> io(block: suspend CoroutineScope.() -> T) = withContext(Dispatchers.IO, block)

internal suspend fun <T> ui(block: suspend CoroutineScope.() -> T) = withContext(Dispatchers.Main, block)

internal suspend fun <T> default(block: suspend CoroutineScope.() -> T) = withContext(Dispatchers.Default, block)
