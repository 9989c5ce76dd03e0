/*
 * Converts an Exception to StoreException, passing existing StoreExceptions through unchanged.
 */
@file:JvmName("StoreExceptionKt")

package com.cynolor.subscriptionkit.purchase

fun Exception.toStoreException(): StoreException =
    this as? StoreException
        ?: StoreException.fromThrowable(this)
