package com.cynolor.foundationkit.extensions;

import androidx.lifecycle.b0;

/**
 * Extensions for convenient usage of LiveData.
 */
public final class LiveDataExtensionsKt {
    // Sets the current value again so that all observers are notified.
    public static final <T> void notifyObservers(b0<T> liveData) {
        liveData.n(liveData.e());
    }

    // Posts the current value again so that all observers are notified.
    public static final <T> void postNotifyObservers(b0<T> liveData) {
        liveData.l(liveData.e());
    }
}
