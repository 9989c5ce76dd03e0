/*
 * Observes the LiveData for the owner's lifecycle and passes on only non-null values, so null
 * emissions are dropped.
 */
package com.cynolor.foundationkit.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

fun <T> LiveData<T>.observeNonNull(owner: LifecycleOwner, observer: (T) -> Unit) {
    observe(owner) { value ->
        if (value != null) {
            observer(value)
        }
    }
}
