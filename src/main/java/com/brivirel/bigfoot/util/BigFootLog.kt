package com.brivirel.bigfoot.util

import timber.log.Timber

/**
 * Timber wrappers that tag each log line "BigFoot", except HTTP traffic, which is tagged "BFHttp"
 * and logged at info level.
 */
internal object BigFootLog {

    /**
     * Timber applies a tag only to the next log call, so each method sets the tag and logs in a
     * single expression.
     */
    fun d(msg: String, vararg args: Any?): Unit = Timber.tag("BigFoot").d(msg, *args)

    fun e(msg: String, throwable: Throwable): Unit = Timber.tag("BigFoot").e(throwable, msg)

    fun e(msg: String, vararg args: Any?): Unit = Timber.tag("BigFoot").e(msg, *args)

    /**
     * A throwable with no message is logged with an empty message.
     */
    fun e(throwable: Throwable): Unit = Timber.tag("BigFoot").e(throwable, throwable.message.orEmpty())

    fun http(msg: String): Unit = Timber.tag("BFHttp").i(msg)

    fun i(msg: String, vararg args: Any?): Unit = Timber.tag("BigFoot").i(msg, *args)

    fun v(msg: String, vararg args: Any?): Unit = Timber.tag("BigFoot").v(msg, *args)

    fun w(msg: String, vararg args: Any?): Unit = Timber.tag("BigFoot").w(msg, *args)

    fun wtf(msg: String, vararg args: Any?): Unit = Timber.tag("BigFoot").wtf(msg, *args)

}
