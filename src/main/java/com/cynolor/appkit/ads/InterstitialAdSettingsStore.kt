/*
 * Caches interstitial settings and ad-showing state in a private SharedPreferences file.
 * refreshFromServer asks the API client for settings, and its callbacks write the result to
 * preferences. getSettings rebuilds an InterstitialAdSettings from those preferences on each call,
 * so the controller sees server values only after a refresh has succeeded. The firstAd and
 * lastShown entries are state that the controller reads and updates around each showing.
 */
package com.cynolor.appkit.ads

import android.content.Context
import android.content.SharedPreferences

import timber.log.Timber

class InterstitialAdSettingsStore(private val context: Context, private val apiClient: InterstitialAdSettingsApiClient) {
    enum class Key(private val key: String) {
        interstitialsActive("interstitialAdSettingsStore.interstitialsActive"),
        interstitialsCap("interstitialAdSettingsStore.interstitialsCap"),
        interstitialsSegmentDays("interstitialAdSettingsStore.interstitialsSegmentDays"),
        firstAd("interstitialAdSettingsStore.firstAd"),
        lastShown("interstitialAdSettingsStore.lastShown");

        fun getKey(): String {
            return this.key
        }
    }

    companion object {
        private var preferencesName = "interstitals_settings_store_preferences"
            get() = field
    }

    private var preferences: SharedPreferences = context.getSharedPreferences(Companion.preferencesName, 0)
    /**
     * One editor serves every write, and each write commits on its own, so the three values stored
     * after a refresh are three separate commits.
     */
    private var editor: SharedPreferences.Editor = preferences.edit()

    fun getSettings(): InterstitialAdSettings {
        return loadSettings()
    }

    /**
     * These fallbacks match the InterstitialAdSettings constructor defaults, so ads stay inactive
     * until a refresh succeeds.
     */
    private fun loadSettings(): InterstitialAdSettings {
        val interstitialsActive = readBoolean(Key.interstitialsActive, false);
        val interstitialsCap = readInt(Key.interstitialsCap, 86400)
        val interstitialsSegmentDays = readInt(Key.interstitialsSegmentDays, 365 * 100)

        return InterstitialAdSettings(
                interstitialsActive,
                interstitialsCap,
                interstitialsSegmentDays
        )
    }

    fun refreshFromServer() {
        val onSuccess = { settings: InterstitialAdSettings ->
            writeBoolean(Key.interstitialsActive, settings.getInterstitialsActive())
            writeInt(Key.interstitialsCap, settings.getInterstitialsCap())
            writeInt(Key.interstitialsSegmentDays, settings.getInterstitialsSegmentDays())
            Unit
        }
        // A failed fetch turns interstitials off but keeps the previously stored cap and segment
        // values.
        val onFailure = { exception: Exception ->
            Timber.a(exception)
            writeBoolean(Key.interstitialsActive, false)
            Unit
        }
        this.apiClient.fetchSettings(onSuccess, onFailure)
    }

    fun isFirstAd(): Boolean {
        // Defaults to true, so the first qualifying check after install counts as the first ad.
        return readBoolean(Key.firstAd, true)
    }

    fun setFirstAd(value: Boolean) {
        writeBoolean(Key.firstAd, value)
    }

    fun getLastShown(): Long {
        return readLong(Key.lastShown, 0)
    }

    fun setLastShown(value: Long) {
        writeLong(Key.lastShown, value)
    }

    private fun readBoolean(key: Key, value: Boolean): Boolean {
        return this.preferences.getBoolean(key.getKey(), value)
    }

    private fun readInt(key: Key, value: Int): Int {
        return this.preferences.getInt(key.getKey(), value)
    }

    private fun readLong(key: Key, value: Long): Long {
        return this.preferences.getLong(key.getKey(), value)
    }

    private fun writeBoolean(key: Key, value: Boolean) {
        this.editor.putBoolean(key.getKey(), value).commit()
    }

    private fun writeInt(key: Key, value: Int) {
        this.editor.putInt(key.getKey(), value).commit()
    }

    private fun writeLong(key: Key, value: Long) {
        this.editor.putLong(key.getKey(), value).commit()
    }
}
