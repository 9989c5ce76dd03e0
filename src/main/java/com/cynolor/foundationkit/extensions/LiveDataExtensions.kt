package com.cynolor.foundationkit.extensions

import androidx.lifecycle.MutableLiveData

/**
 * Reapply the current value of [MutableLiveData] to trigger an observer.
 */
fun <T> MutableLiveData<T>.reapplyValue() {
    // Self-assignment goes through setValue, so observers are notified again; main thread only.
    value = value
}

/**
 * Use [MutableLiveData.postValue] to re-post the current value.
 */
fun <T> MutableLiveData<T>.repostValue() {
    // Posts from any thread; the value is read now, not when the post is delivered.
    postValue(value)
}
