/*
 * Exposes one SharedPreferences entry as LiveData, with subclasses deciding through readValue how
 * the entry is read. getValue reads straight from preferences on every call. onActive publishes
 * the current stored value and then starts listening for changes. onInactive stops listening, so
 * updates are pushed only while the LiveData has active observers.
 */
package com.cynolor.foundationkit.util;

import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;

public abstract class SharedPreferenceLiveData extends LiveData {
    protected SharedPreferences preferences;
    private String key;
    private Object defaultValue;

    public SharedPreferenceLiveData(SharedPreferences preferences, String key, Object defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getValue() {
        // Skips LiveData's cached value, so a read reflects preferences even when nothing is
        // observing.
        return readValue(this.key, this.defaultValue);
    }

    @Override
    protected void onActive() {
        super.onActive();
        // Publishing before registering means observers see any change made while this was
        // inactive.
        setValue(readValue(this.key, this.defaultValue));
        this.preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    protected void onInactive() {
        this.preferences.unregisterOnSharedPreferenceChangeListener(listener);
        super.onInactive();
    }

    /**
     * Held in a field so the same listener instance is registered and later unregistered.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // key is null when the preferences were cleared
            if (key != null && key.equals(SharedPreferenceLiveData.this.key)) {
                Object value = readValue(key, defaultValue);
                setValue(value);
            }
        }
    };

    /**
     * Receives the watched key and the constructor's default, and returns the value to publish.
     */
    protected abstract Object readValue(String key, Object value);
}
