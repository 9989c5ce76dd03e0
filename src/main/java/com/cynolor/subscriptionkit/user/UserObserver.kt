package com.cynolor.subscriptionkit.user

import androidx.lifecycle.Observer

/**
 * Observer that forwards every change to the wrapped function.
 */
internal class UserObserver(private val function: ((value: Any?) -> Unit)) : Observer<Any?> {
    /**
     * Passes the value through unchanged, including null.
     */
    override fun onChanged(value: Any?) {
        function(value)
    }

    // Observers wrapping the same function are equal, so they can be found again on removal
    override fun equals(other: Any?): Boolean =
        other is UserObserver && function == other.function

    /**
     * Hashes the function so that hash-based collections agree with equals.
     */
    override fun hashCode(): Int = function.hashCode()
}
