/*
 * Implements DialectStore on top of one private SharedPreferences file, storing plain strings and
 * Gson JSON. The file holds four kinds of data: the dialect chosen for each position and app, a
 * recent-dialect list per app capped at five, a map of preferred dialects per language, and a JSON
 * map of dialect configurations keyed by dialect value. Every read parses the stored JSON afresh,
 * and every write goes through saveString. Stored values for which DialectKey.fromValue or
 * LanguageKey.fromValue returns null are dropped on read.
 */
package com.cynolor.translationappkit

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.dialects.DialectSettings.Key.Companion as KeyFactory
import com.cynolor.translationkit.dialects.DialectStore
import com.cynolor.translationkit.dialects.LanguageKey
import com.cynolor.translationkit.translation.Translation
import java.util.EnumMap

class DialectPreferences(private val context: Context) : DialectStore {

    companion object {
        private fun openPreferences(dialectPreferences: DialectPreferences): SharedPreferences {
            return dialectPreferences.context.getSharedPreferences("iTranslateDialectSettings", Context.MODE_PRIVATE)
        }
    }

    /**
     * Opened on first access rather than in the constructor.
     */
    private val preferencesLazy: Lazy<SharedPreferences> = lazy { openPreferences(this) }

    private val prefs: SharedPreferences
        get() = preferencesLazy.value

    /**
     * commit writes synchronously and returns whether the write succeeded; the save methods return
     * that result.
     */
    private fun saveString(key: String, value: String): Boolean = with(prefs.edit()) {
        putString(key, value)
        commit()
    }

    /**
     * Stores the dialect's value under the key for this position and app, after moving it to the
     * front of the app's recent list. The result reflects only the position save.
     */
    override fun isDialectSupported(dialectKey: DialectKey, position: Translation.Position, app: Translation.App): Boolean {
        val key = KeyFactory.getPositionKey(position, app)
        addRecentDialect(dialectKey, app)
        return saveString(key, dialectKey.value)
    }

    override fun getDialectKey(position: Translation.Position, app: Translation.App): DialectKey? {
        val key = KeyFactory.getPositionKey(position, app)
        // Null when no dialect has been stored for this position and app.
        val dialectKey: String = prefs.getString(key, null) ?: return null
        return DialectKey.fromValue(dialectKey)
    }

    /**
     * Goes through the configurations getter, which parses the whole stored JSON on each call.
     */
    override fun getDialect(dialectKey: DialectKey): Dialect.Configuration? {
        return configurations[dialectKey]
    }

    /**
     * Removes this dialect's configuration from the stored JSON map and writes the map back, even
     * when nothing was removed. Returns the removed entry, or null.
     */
    override fun getDefaultDialect(dialectKey: DialectKey): Dialect.Configuration? {
        val json = prefs.getString(KeyFactory.configurationsKey, "{}")
        val token = object : TypeToken<HashMap<String, Dialect.Configuration>>() {}.type
        val configurations = Gson().fromJson<HashMap<String, Dialect.Configuration>>(json, token)

        val removed = configurations.remove(dialectKey.value)

        saveString(KeyFactory.configurationsKey, Gson().toJson(configurations))

        return removed
    }

    override fun isDialectSaved(configuration: Dialect.Configuration): Boolean {
        val json = prefs.getString(KeyFactory.configurationsKey, "{}")
        val token = object : TypeToken<HashMap<String, Dialect.Configuration>>() {}.type
        val configurations = Gson().fromJson<HashMap<String, Dialect.Configuration>>(json, token)

        // Replaces any configuration already stored for the same dialect value.
        configurations[configuration.dialectKey.value] = configuration

        return saveString(KeyFactory.configurationsKey, Gson().toJson(configurations))
    }

    fun addRecentDialect(dialectKey: DialectKey, app: Translation.App): Boolean {
        // AUTO is never recorded in the recent list.
        if (dialectKey == DialectKey.AUTO) {
            return false
        }

        val recentDialectKeys = getDialectKeysForApp(app)

        // Removing first keeps each key only once. Example: recent [A, B, C, D, E] plus C gives
        // [C, A, B, D, E]; plus F gives [F, A, B, C, D, E], which is then trimmed to [F, A, B, C,
        // D].
        recentDialectKeys.remove(dialectKey)
        recentDialectKeys.add(0, dialectKey)

        while (recentDialectKeys.size > 5) {
            recentDialectKeys.removeAt(recentDialectKeys.size - 1) // Remove last
        }

        val key = KeyFactory.getRecentKey(app)
        val json = Gson().toJson(recentDialectKeys.map { it.value })
        return saveString(key, json)
    }

    override val dialects: Map<LanguageKey, DialectKey>
        get() {
            // Returns an empty map when nothing is stored under the preferred key. Entries whose
            // language or dialect is not recognized are skipped.
            val json = prefs.getString(KeyFactory.preferredKey, null)
                    ?: return EnumMap(LanguageKey::class.java)

            val fooType = object : TypeToken<HashMap<String, String>>() {}.type
            val map = HashMap<LanguageKey, DialectKey>()
            val dialectMap = Gson().fromJson<HashMap<String, String>>(json, fooType)

            dialectMap.forEach { (language: String, dialect: String) ->
                val dialectKey = DialectKey.fromValue(dialect) ?: return@forEach
                val languageKey = LanguageKey.fromValue(language) ?: return@forEach
                map[languageKey] = dialectKey
            }

            return map
        }

    val configurations: Map<DialectKey, Dialect.Configuration>
        get() {
            val json = prefs.getString(KeyFactory.configurationsKey, null)
                    ?: return EnumMap(DialectKey::class.java)

            val fooType = object : TypeToken<HashMap<String, Dialect.Configuration>>() {}.type
            val map = HashMap<DialectKey, Dialect.Configuration>()
            val dialectMap = Gson().fromJson<HashMap<String, Dialect.Configuration>>(json, fooType)

            dialectMap.forEach { (dialect: String, configuration: Dialect.Configuration) ->
                val dialectKey = DialectKey.fromValue(dialect) ?: return@forEach
                map[dialectKey] = configuration
            }

            return map
        }

    /**
     * Returns a mutable list so addRecentDialect can reorder and trim it before saving; the list
     * is empty when nothing is stored.
     */
    override fun getDialectKeysForApp(app: Translation.App): MutableList<DialectKey> {
        val json = prefs.getString(KeyFactory.getRecentKey(app), null)
                ?: return ArrayList()

        val dialectList = Gson().fromJson(json, Array<String>::class.java)

        return dialectList.mapNotNull {
            DialectKey.fromValue(it)
        }.toMutableList()
    }

}
