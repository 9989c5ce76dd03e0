/*
 * Wraps another throwable, reusing its message and keeping it as the cause.
 */
package com.cynolor.subscriptionkit.user

class ForcedLogoutException(throwable: Throwable) : Exception(throwable.message, throwable)
