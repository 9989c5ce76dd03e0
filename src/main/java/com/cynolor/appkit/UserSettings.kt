/*
 * Persists app preferences in a private SharedPreferences file, keyed by the strings in Key. Reads
 * go straight to the preferences with a fallback for each key. Writes reuse one shared editor and
 * commit at once. A boolean or long write that changes the effective value then calls every
 * registered UserSettingsObserver. The named getters and setters only forward to getBoolean,
 * setBoolean, getLong and setLong.
 */
package com.cynolor.appkit

import android.content.Context
import android.content.SharedPreferences

class UserSettings(context: Context) {
    /**
     * The string, not the constant name, is what is stored, so changing a string loses any value
     * already saved under the old one.
     */
    enum class Key(private val key: String) {
        offlineTranslation("userSettings.offlineTranslation"),
        autoReadTranslation("userSettings.autoReadTranslation"),
        transliterations("userSettings.transliterations"),
        detectEndOfSpeech("userSettings.detectEndOfSpeech"),
        pushNotifications("userSettings.pushNotifications"),
        launchedBefore("userSettings.launchedBefore"),
        appIndex("userSettings.appIndex"),
        onboardingScreenAlreadyPresented("userSettings.onboardingScreenAlreadyPresented"),
        conversionOnboardingLastShownDate("userSettings.conversionOnboardingLastShownDate"),
        systemSpeechRecognition("userSettings.systemSpeechRecognition"),
        voiceDictionary("userSettings.voiceDictionary"),
        languageFacts("userSettings.languageFacts"),
        uniqueIdentifier("userSettings.uniqueIdentifier"),
        accountOnboardingAlreadyPresented("userSettings.accountOnboardingAlreadyPresented"),
        appOpenedCount("userSettings.appOpenedCount");

        fun getKey(): String {
            return this.key
        }
    }

    private var preferences: SharedPreferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
    private var editor: SharedPreferences.Editor = preferences.edit()
    /**
     * A set keeps one entry per observer and calls them in the order they were added, so adding
     * the same observer twice has no effect.
     */
    private val observers = LinkedHashSet<UserSettingsObserver>()

    companion object {
        private var preferencesName: String = "UserSettings"
            get() = field

        // These are fallbacks for keys that were never written; boolean keys missing here, such as
        // autoReadTranslation or voiceDictionary, read as false.
        private val defaultValues = mapOf(
            Key.offlineTranslation to false,
            Key.transliterations to true,
            Key.pushNotifications to false,
            Key.appIndex to true,
            Key.detectEndOfSpeech to true,
            Key.onboardingScreenAlreadyPresented to false,
            Key.systemSpeechRecognition to true,
            Key.accountOnboardingAlreadyPresented to false
        )
    }

    fun addObserver(observer: UserSettingsObserver) {
        this.observers.add(observer)
    }

    fun removeObserver(observer: UserSettingsObserver) {
        this.observers.remove(observer)
    }

    /**
     * Returns the stored value, else the defaultValues entry, else false; on a fresh install, for
     * example, transliterations reads true and offlineTranslation reads false.
     */
    fun getBoolean(key: Key): Boolean {
        return this.preferences.getBoolean(key.getKey(), (defaultValues[key] ?: false))
    }

    fun getLong(key: Key): Long {
        return this.preferences.getLong(key.getKey(), 0)
    }

    /**
     * Reads the current count (0 if absent), adds one and commits; unlike the setters, it never
     * notifies observers.
     */
    fun incrementAppOpenedCount() {
        this.editor.putInt(Key.appOpenedCount.getKey(), this.preferences.getInt(Key.appOpenedCount.getKey(), 0) + 1).commit()
    }

    fun setBoolean(key: Key, value: Boolean) {
        // The comparison uses the effective value, including the default, so on a fresh install
        // setTransliterations(true) writes nothing and notifies no one, while
        // setTransliterations(false) stores false and notifies.
        if (getBoolean(key) != value) {
            this.editor.putBoolean(key.getKey(), value).commit()
            // Observers run after the commit, so a getBoolean inside onSettingChanged already
            // returns the new value.
            notifyObservers(key)
        }
    }

    fun setLong(key: Key, value: Long) {
        // Uses the same change check as setBoolean, with 0 as the baseline for a key never
        // written.
        if (getLong(key) != value) {
            this.editor.putLong(key.getKey(), value).commit()
            notifyObservers(key)
        }
    }

    private fun notifyObservers(key: Key) {
        for (observer in this.observers) {
            observer.onSettingChanged(key)
        }
    }

    fun getOfflineTranslation(): Boolean {
        return getBoolean(Key.offlineTranslation)
    }

    fun setOfflineTranslation(value: Boolean) {
        setBoolean(Key.offlineTranslation, value)
    }

    fun getTransliterations(): Boolean {
        return getBoolean(Key.transliterations)
    }

    fun setTransliterations(value: Boolean) {
        setBoolean(Key.transliterations, value)
    }

    fun setDetectEndOfSpeech(value: Boolean) {
        setBoolean(Key.detectEndOfSpeech, value)
    }

    fun setAutoReadTranslation(value: Boolean) {
        setBoolean(Key.autoReadTranslation, value)
    }

    fun getSystemSpeechRecognition(): Boolean {
        return getBoolean(Key.systemSpeechRecognition)
    }

    fun setSystemSpeechRecognition(value: Boolean) {
        setBoolean(Key.systemSpeechRecognition, value)
    }

    fun setOnboardingScreenAlreadyPresented(value: Boolean) {
        setBoolean(Key.onboardingScreenAlreadyPresented, value)
    }

    fun getAccountOnboardingAlreadyPresented(): Boolean {
        return getBoolean(Key.accountOnboardingAlreadyPresented)
    }

    fun setAccountOnboardingAlreadyPresented(value: Boolean) {
        setBoolean(Key.accountOnboardingAlreadyPresented, value)
    }

    fun getConversionOnboardingLastShownDate(): Long {
        return getLong(Key.conversionOnboardingLastShownDate)
    }

    fun setConversionOnboardingLastShownDate(value: Long) {
        setLong(Key.conversionOnboardingLastShownDate, value)
    }

    fun setVoiceDictionary(value: Boolean) {
        setBoolean(Key.voiceDictionary, value)
    }

    fun setLanguageFacts(value: Boolean) {
        setBoolean(Key.languageFacts, value)
    }
}
