/*
 * Persists dialect settings in one private SharedPreferences file, storing each value as a JSON or
 * plain string under keys built by DialectSettings.Keys. Configurations are kept as one JSON
 * object keyed by each dialect key's string value. saveConfiguration and removeConfiguration read
 * that object, change one entry and write the whole object back. Selecting a dialect also moves it
 * to the front of a per-app recent list that holds at most five entries. The read properties
 * decode the stored JSON on every access and return new maps.
 */
package com.cynolor.translationappkit

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.dialects.DialectSettings
import com.cynolor.translationkit.dialects.LanguageKey
import com.cynolor.translationkit.translation.Translation
import java.util.EnumMap
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DialectSettingsStore
@Inject constructor(val appContext: Context) : DialectSettings {

    companion object

    // The preferences file is opened on first use rather than when the store is constructed.
    private val preferencesLazy = lazy {
        appContext.getSharedPreferences("iTranslateDialectSettings", Context.MODE_PRIVATE)
    }
    private val sharedPreferences by preferencesLazy

    override val configurations: Map<DialectKey, Dialect.Configuration>
        get() {
            val configString = sharedPreferences.getString(DialectSettings.Keys.configurationsKey(), null)

            return if (configString != null) {
                // TypeToken keeps the generic HashMap type, so Gson can rebuild Configuration
                // values instead of plain maps.
                val type = object : TypeToken<HashMap<String, Dialect.Configuration>>() {}.type
                // Entries whose string key DialectKey.fromValue cannot map are dropped, so the
                // rest of the read still succeeds.
                Gson().fromJson<HashMap<String, Dialect.Configuration>>(configString, type).entries
                    .mapNotNull { DialectKey.fromValue(it.key)?.to(it.value) }
                    .toMap(HashMap())

            } else {
                EnumMap(DialectKey::class.java)
            }
        }

    override val languageDialectMap: Map<LanguageKey, DialectKey>
        get() {
            val mapString = sharedPreferences.getString(DialectSettings.Keys.languageDialectsKey(), null)

            return if (mapString != null) {
                val type = object : TypeToken<HashMap<String, String>>() {}.type
                Gson().fromJson<HashMap<String, String>>(mapString, type).entries
                    .mapNotNull {
                        val value = DialectKey.fromValue(it.value)
                        val key = LanguageKey.fromValue(it.key)

                        // A pair is kept only when both the language and the dialect strings
                        // parse.
                        if (key != null && value != null) {
                            key to value
                        } else {
                            null
                        }
                    }
                    .toMap(HashMap())

            } else {
                EnumMap(LanguageKey::class.java)
            }
        }

    override fun saveConfiguration(configuration: Dialect.Configuration): Boolean {
        // Defaults to an empty JSON object, so the first save has a map to add to.
        val string = sharedPreferences.getString(DialectSettings.Keys.configurationsKey(), "{}")
        val type = object : TypeToken<HashMap<String, Dialect.Configuration>>() {}.type
        val configMap = Gson().fromJson<HashMap<String, Dialect.Configuration>>(string, type)
        // Keyed by the dialect's value, so saving the same dialect again replaces its earlier
        // configuration.
        configMap[configuration.dialectKey.value] = configuration

        return saveString(DialectSettings.Keys.configurationsKey(), Gson().toJson(configMap))
    }

    override fun getConfiguration(dialectKey: DialectKey): Dialect.Configuration? {
        // Decodes the whole stored map on each call, then looks up one key.
        return configurations[dialectKey]
    }

    override fun removeConfiguration(dialectKey: DialectKey): Dialect.Configuration? {
        val string = sharedPreferences.getString(DialectSettings.Keys.configurationsKey(), "{}")
        val type = object : TypeToken<HashMap<String, Dialect.Configuration>>() {}.type
        val configMap = Gson().fromJson<HashMap<String, Dialect.Configuration>>(string, type)
        val removedConfig = configMap.remove(dialectKey.value)

        // The map is written back even when nothing was removed, and the save result is not
        // returned.
        saveString(DialectSettings.Keys.configurationsKey(), Gson().toJson(configMap))

        return removedConfig
    }


    override fun setSelectedDialectKey(dialectKey: DialectKey, position: Translation.Position,
                                       app: Translation.App): Boolean {

        val key = DialectSettings.Keys.selectedDialectKey(position, app)
        // The recent list is updated before the selection is saved, and its result is ignored.
        addRecentDialectKey(dialectKey, app)

        return saveString(key, dialectKey.value)
    }


    override fun getSelectedDialectKey(position: Translation.Position, app: Translation.App):
        DialectKey? {

        // Returns null when nothing is stored or the stored string no longer maps to a DialectKey.
        return DialectKey.fromValue(sharedPreferences.getString(DialectSettings.Keys.selectedDialectKey(position, app),
            null) ?: return null)
    }

    fun addRecentDialectKey(dialectKey: DialectKey,
                            app: Translation.App): Boolean {
        if (dialectKey == DialectKey.AUTO) return false

        // The cast depends on getRecentDialectKeys building a mutable ArrayList in both of its
        // branches.
        val recents = getRecentDialectKeys(app) as ArrayList<DialectKey>

        recents.remove(dialectKey)
        // Removing before inserting at index 0 moves an existing entry to the front instead of
        // duplicating it, so [B, A, C] plus A becomes [A, B, C].
        recents.add(0, dialectKey)

        // Keep only the five most recent dialects
        while (recents.size > 5) {
            recents.removeAt(recents.size - 1)
        }

        // Saved as a JSON array of the keys' string values.
        return saveString(DialectSettings.Keys.recentDialectsKey(app), Gson().toJson(recents.flatMap { listOf(it
                .value) }))
    }

    override fun getRecentDialectKeys(app: Translation.App): List<DialectKey> {
        val prefKey = DialectSettings.Keys.recentDialectsKey(app)
        val prefSavedJson = sharedPreferences.getString(prefKey, null)

        return if (prefSavedJson != null) {
            // Stored strings that no longer parse are skipped, so the list may be shorter than
            // what was saved.
            Gson().fromJson(prefSavedJson, Array<String>::class
                .java).mapNotNull { DialectKey.fromValue(it) ?: return@mapNotNull null }
        } else mutableListOf()
    }

    private fun saveString(key: String, value: String): Boolean {
        // commit writes synchronously and returns whether the write succeeded, and callers pass
        // that result on.
        return sharedPreferences.edit().putString(key, value).commit()
    }
}
