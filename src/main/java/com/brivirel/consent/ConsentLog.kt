/*
 * Sends log calls to Timber under the fixed tag "Consent". Any args are format arguments for msg.
 */
package com.brivirel.consent

import timber.log.Timber

object ConsentLog {

    fun v(msg: String, vararg args: Any) =
        Timber.tag("Consent").v(msg, *args)

    fun d(msg: String, vararg args: Any) =
        Timber.tag("Consent").d(msg, *args)

    fun i(msg: String, vararg args: Any) =
        Timber.tag("Consent").i(msg, *args)

    fun w(msg: String, vararg args: Any) =
        Timber.tag("Consent").w(msg, *args)

    fun e(msg: String, vararg args: Any) =
        Timber.tag("Consent").e(msg, *args)

    fun wtf(msg: String, vararg args: Any) =
        Timber.tag("Consent").wtf(msg, *args)

    /**
     * Timber takes the throwable before the message, so the order is swapped when forwarding.
     */
    fun e(msg: String, throwable: Throwable) =
        Timber.tag("Consent").e(throwable, msg)
}
