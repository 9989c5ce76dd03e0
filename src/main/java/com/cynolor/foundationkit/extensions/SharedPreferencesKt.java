/*
 * Wraps a SharedPreferences key in a BooleanPreferenceLiveData and returns it as the generic
 * SharedPreferenceLiveData type.
 */
package com.cynolor.foundationkit.extensions;

import android.content.SharedPreferences;

import app.livedata.SharedPreferenceLiveData;

/**
 * Extensions for convenient usage of SharedPreferences.
 */
public final class SharedPreferencesKt {
    public static final SharedPreferenceLiveData<Boolean> booleanLiveData(SharedPreferences preferences, String key, boolean defValue) {
        return new BooleanPreferenceLiveData(preferences, key, defValue);
    }
}
