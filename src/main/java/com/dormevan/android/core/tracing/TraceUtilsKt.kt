/*
 * Returns the simple class name and method name taken from a fixed depth of the current stack.
 */
package com.dormevan.android.core.tracing

internal fun callerInfo(): Pair<String, String> {
    val caller = Thread.currentThread().stackTrace[3]
    val className = caller.className.substringAfterLast(".")
    val functionName = caller.methodName
    return Pair(className, functionName)
}
