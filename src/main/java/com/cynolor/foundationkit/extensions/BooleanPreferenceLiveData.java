/*
 * Specializes the shared-preference LiveData for booleans: the base class gets the boxed default,
 * and readValue reads the stored flag with getBoolean.
 */
package com.cynolor.foundationkit.extensions;

import android.content.SharedPreferences;

import app.livedata.SharedPreferenceLiveData;

public final class BooleanPreferenceLiveData extends SharedPreferenceLiveData<Boolean> {
    public BooleanPreferenceLiveData(SharedPreferences sharedPrefs, String key, boolean defValue) {
        super(sharedPrefs, key, Boolean.valueOf(defValue));
    }

    protected Boolean readBoolean(String key, boolean defValue) {
        return this.preferences.getBoolean(key, defValue);
    }

    @Override // app.livedata.SharedPreferenceLiveData
    public Boolean readValue(String key, Boolean defValue) {
        // Unboxing means a null defValue throws NullPointerException here.
        return readBoolean(key, defValue.booleanValue());
    }
}
