package com.cynolor.appkit

import androidx.lifecycle.MutableLiveData

/**
 * LiveData for one-off events: [emit] hands the value to the observers from any thread.
 */
class EventLiveData<T> : MutableLiveData<T>() {

    fun emit(value: T) {
        postValue(value)
    }
}
