/*
 * Stores dialect choices as strings in a private SharedPreferences file: the dialect picked per
 * translation position and app, a per-app list of recent dialects (most recent first), a
 * language-to-dialect preferred map, and a map of dialect configurations. The lists and maps are
 * kept as Gson JSON. Reads re-parse the stored JSON on every call and skip values that DialectKey
 * or LanguageKey cannot resolve. Writes go through savePreference, which commits synchronously.
 */
package com.cynolor.appkit

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.dialects.DialectSettings
import com.cynolor.translationkit.dialects.LanguageKey
import com.cynolor.translationkit.translation.Translation

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppDialectSettings @Inject constructor (val context: Context) : DialectSettings {

    /**
     * Opened on first access, so constructing the singleton does not touch storage.
     */
    val mSharedPreferences: SharedPreferences by lazy { context.getSharedPreferences(prefsName, Context.MODE_PRIVATE) }


    override fun getDialectFor(position: Translation.Position, app: Translation.App): DialectKey? {
        val key = DialectSettings.Key.getPositionKey(position, app)
        val rawKey = mSharedPreferences.getString(key, null)
        // Null when nothing is saved for this position and app, or when the saved value no longer
        // resolves to a DialectKey.
        return rawKey?.let { DialectKey.fromValue(it) }
    }

    override fun isSupported(dialectKey: DialectKey, position: Translation.Position, app: Translation.App): Boolean {
        val key = DialectSettings.Key.getPositionKey(position, app)
        // Writes rather than checks: it moves the dialect to the front of the app's recent list,
        // ignoring that commit's result, then saves it for the position and returns only this
        // second result.
        isPreferred(dialectKey, app)
        return savePreference(key, dialectKey.value)
    }


    override fun getPreferredDialects(): Map<LanguageKey, DialectKey> {
        val raw = mSharedPreferences.getString(DialectSettings.Key.preferredKey, null)
        if (raw != null) {
            val type = object : TypeToken<HashMap<String, String>>() {

            }.type
            val preferenceKeysByLanguageKey = Gson().fromJson<HashMap<String, String>>(raw, type)
            val acc = HashMap<LanguageKey, DialectKey>()
            // An entry is kept only when both its dialect value and its language value resolve;
            // others are dropped silently.
            for ((languageKeyValue, dialectKeyValue) in preferenceKeysByLanguageKey) {
                val preferredDialectKey = DialectKey.fromValue(dialectKeyValue)
                if (preferredDialectKey != null) {
                    val languageKey = LanguageKey.fromValue(languageKeyValue)
                    if (languageKey != null) {
                        acc.put(languageKey, preferredDialectKey)
                    }
                }
            }
            return acc
        } else {
            return HashMap()
        }
    }

    /**
     * App specific implementation
     */
    override fun getRecentDialects(app: Translation.App): List<DialectKey> {
        val key = DialectSettings.Key.getRecentKey(app)
        val rawValue = mSharedPreferences.getString(key, null)
        if (rawValue != null) {
            // Stored as a JSON array of dialect value strings, most recent first; values that do
            // not resolve are dropped.
            val dialectKeys = Gson().fromJson(rawValue, Array<String>::class.java)
            return dialectKeys.mapNotNull { DialectKey.fromValue(it) }
        } else {
            return mutableListOf()
        }
    }

    override fun isPreferred(dialectKey: DialectKey, app: Translation.App): Boolean {
        // AUTO is never recorded, and nothing is written for it.
        if (dialectKey == DialectKey.AUTO) {
            return false
        }
        val recentDialects = getRecentDialects(app).toMutableList()
        // Removing before inserting at index 0 keeps each dialect once. With [A,B,C,D,E],
        // recording C gives [C,A,B,D,E], and recording a new F gives [F,A,B,C,D], dropping E at
        // the limit of 5.
        recentDialects.remove(dialectKey)
        recentDialects.add(0, dialectKey)
        while (recentDialects.size > recentDialectsLimit) {
            recentDialects.removeAt(recentDialects.size - 1)
        }

        val key = DialectSettings.Key.getRecentKey(app)
        val value = Gson().toJson(recentDialects.flatMap { listOf(it.value) })
        return savePreference(key, value)
    }

    /**
     * Keys are DialectKey value strings; entries whose key no longer resolves are left out, and a
     * missing preference yields an empty map.
     */
    fun loadDialectConfigurations(): Map<DialectKey, Dialect.Configuration> {
        val raw = mSharedPreferences.getString(DialectSettings.Key.configurationsKey, null)
        if (raw != null) {
            val type = object : TypeToken<HashMap<String, Dialect.Configuration>>() {

            }.type
            val configurationsByDialectKeyValue = Gson().fromJson<HashMap<String, Dialect.Configuration>>(raw, type)
            val acc = HashMap<DialectKey, Dialect.Configuration>()
            for ((dialectKeyValue, config) in configurationsByDialectKeyValue) {
                val dialectKey = DialectKey.fromValue(dialectKeyValue)
                if (dialectKey != null) {
                    acc.put(dialectKey, config)
                }
            }
            return acc
        } else {
            return HashMap()
        }
    }

    override fun getConfiguration(dialectKey: DialectKey): Dialect.Configuration? {
        // Loads and parses the whole configurations map on each lookup.
        return loadDialectConfigurations()[dialectKey]
    }

    override fun isEnabled(configuration: Dialect.Configuration): Boolean {
        // Upserts rather than checks: the default "{}" lets the first write start from an empty
        // map, and the configuration replaces any stored under its dialect key value.
        val raw =  mSharedPreferences.getString(DialectSettings.Key.configurationsKey, "{}")

        val type = object : TypeToken<HashMap<String, Dialect.Configuration>>(){}.type

        var configurationsByDialectKeyValue = Gson().fromJson<HashMap<String, Dialect.Configuration>>(raw, type)
        configurationsByDialectKeyValue[configuration.dialectKey.value] = configuration

        val key = DialectSettings.Key.configurationsKey
        val value = Gson().toJson(configurationsByDialectKeyValue)
        return savePreference(key, value)
    }

    override fun findConfiguration(dialectKey: DialectKey): Dialect.Configuration? {
        val raw =   mSharedPreferences.getString(DialectSettings.Key.configurationsKey, "{}")

        val type = object : TypeToken<HashMap<String, Dialect.Configuration>>(){}.type

        var configurationsByDialectKeyValue = Gson().fromJson<HashMap<String, Dialect.Configuration>>(raw, type)
        // Removes and returns the entry, or null. The remaining map is saved even when nothing was
        // removed, and that commit's result is ignored.
        val value = configurationsByDialectKeyValue.remove(dialectKey.value)

        val key = DialectSettings.Key.configurationsKey
        val rawValue = Gson().toJson(configurationsByDialectKeyValue)
        savePreference(key, rawValue)
        return value
    }

    private fun savePreference (key:String, value:String):Boolean {
        val editor = mSharedPreferences.edit()
        editor.putString(key, value)
        // commit writes synchronously on the calling thread and returns false if the write fails.
        return editor.commit()
    }

    companion object {
        private val prefsName = "iTranslateDialectSettings"
        /**
         * Caps the length of the recent list kept by isPreferred.
         */
        private val recentDialectsLimit = 5
    }
}
