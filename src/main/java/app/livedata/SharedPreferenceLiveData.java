/*
 * Mirrors one SharedPreferences key as LiveData, with subclasses supplying the typed read. While
 * the LiveData is observed, a change listener refreshes the value whenever that key is written.
 */
package app.livedata;

import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;

public abstract class SharedPreferenceLiveData<T> extends LiveData<T> {

    protected SharedPreferences preferences;
    private String key;
    private T defaultValue;

    public SharedPreferenceLiveData(SharedPreferences preferences, String key, T defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    protected void onActive() {
        super.onActive();
        // Reloads on activation because changes made while inactive were not heard.
        setValue(readValue(key, defaultValue));
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    protected void onInactive() {
        preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);
        super.onInactive();
    }

    /**
     * Kept in a field because SharedPreferences holds its listeners weakly, so a listener with no
     * other reference could be collected.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences changedPreferences, String changedKey) {
            // changedKey is null when the preferences are cleared
            if (changedKey != null && changedKey.equals(key)) {
                T value = readValue(changedKey, defaultValue);
                setValue(value);
            }
        }
    };

    @Override
    public T getValue() {
        // Reads storage directly instead of the cached LiveData value, so the result is current
        // even while no observer is active.
        return readValue(key, defaultValue);
    }

    protected abstract T readValue(String key, T defaultValue);
}
