package com.cynolor.translationkit.dialects

import com.cynolor.translationkit.translation.Translation

/**
 * Provides storage and access for app dialects.
 */
interface DialectStore {
    /**
     * A map of all dialect configurations.
     */
    val dialects: Map<*, *>

    /**
     * Returns all dialect keys for given app.
     */
    fun getDialectKeysForApp(app: Translation.App): List<DialectKey>

    /**
     * Returns dialect key for given position and app.
     */
    fun getDialectKey(position: Translation.Position, app: Translation.App): DialectKey?

    /**
     * True if the dialect has been saved.
     */
    fun isDialectSaved(dialect: Dialect.Configuration): Boolean

    /**
     * Delivers the saved dialect for the given key.
     */
    fun getDialect(key: DialectKey): Dialect.Configuration?

    /**
     * Default dialect for the given key.
     */
    fun getDefaultDialect(key: DialectKey): Dialect.Configuration?

    /**
     * True if the dialect is supported for the given position and app.
     */
    fun isDialectSupported(key: DialectKey, position: Translation.Position, app: Translation.App): Boolean

    /**
     * Preference keys used to store dialects.
     */
    abstract class DialectPreferenceKeys {
        /**
         * These builders fix the key strings under which dialect settings are written. Renaming
         * any of them means values saved under the old string are no longer read back.
         */
        companion object {
            /**
             * Key where all dialect configurations are saved.
             */
            fun getConfigurationsKey(): String {
                return "dialect.CONFIGURATIONS"
            }

            /**
             * Key for saved dialect.
             */
            fun getPreferredKey(): String {
                return "dialect.PREFERRED"
            }

            fun getPositionKey(position: Translation.Position, app: Translation.App): String {
                // Every position other than SOURCE becomes "target", so any further Position value
                // would share the target key.
                val translatorRole = if (position == Translation.Position.SOURCE) "source" else "target"
                // One key per position and app. For example, SOURCE with app value v gives
                // "dialect.source.v", and TARGET gives "dialect.target.v".
                return "dialect.$translatorRole.${app.value}"
            }

            fun getRecentKey(app: Translation.App): String {
                // Unlike the position key, this key is per app only. Both positions of an app
                // share one "dialect.recent.<app.value>" entry.
                return "dialect.recent.${app.value}"
            }
        }
    }
}
