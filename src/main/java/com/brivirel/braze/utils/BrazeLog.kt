/*
 * Sends log calls to Timber under the fixed tag "PlatformsBraze", so all messages logged through
 * this object can be filtered by that tag.
 */
package com.brivirel.braze.utils

import timber.log.Timber

object BrazeLog {

    /**
     * Any args are handed to Timber as format arguments for msg.
     */
    fun v(msg: String, vararg args: Any) =
        Timber.tag("PlatformsBraze").v(msg, *args)

    fun d(msg: String, vararg args: Any) =
        Timber.tag("PlatformsBraze").d(msg, *args)

    fun i(msg: String, vararg args: Any) =
        Timber.tag("PlatformsBraze").i(msg, *args)

    fun w(msg: String, vararg args: Any) =
        Timber.tag("PlatformsBraze").w(msg, *args)

    fun e(msg: String, vararg args: Any) =
        Timber.tag("PlatformsBraze").e(msg, *args)

    fun wtf(msg: String, vararg args: Any) =
        Timber.tag("PlatformsBraze").wtf(msg, *args)

    /**
     * Timber's throwable overload takes the exception first, so the arguments are passed in
     * swapped order.
     */
    fun e(msg: String, throwable: Throwable) =
        Timber.tag("PlatformsBraze").e(throwable, msg)
}
