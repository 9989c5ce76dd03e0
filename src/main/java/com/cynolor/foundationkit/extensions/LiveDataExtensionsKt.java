package com.cynolor.foundationkit.extensions;

import androidx.lifecycle.MutableLiveData;

/**
 * Extensions for convenient usage of LiveData.
 */
public final class LiveDataExtensionsKt {
    // Sets the current value again so that all observers are notified.
    public static final <T> void notifyObservers(MutableLiveData<T> liveData) {
        liveData.setValue(liveData.getValue());
    }

    // Posts the current value again so that all observers are notified.
    public static final <T> void postNotifyObservers(MutableLiveData<T> liveData) {
        liveData.postValue(liveData.getValue());
    }
}
