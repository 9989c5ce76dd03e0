package com.cynolor.translationkit.dialects

import com.cynolor.translationkit.translation.Translation

interface DialectSettings {

    /** Preferred dialect per language */
    fun getPreferredDialects(): Map<LanguageKey, DialectKey>

    /**
     * Keys under which dialect settings are stored.
     */
    class Key {
        companion object {
            /**
             * The private setters leave these keys writable only inside this companion, so outside
             * code sees them as fixed strings.
             */
            var configurationsKey = "dialect.CONFIGURATIONS"
                private set
            var preferredKey = "dialect.PREFERRED"
                private set

            /**
             * Returns the app specific storage key for a [Translation.Position].
             */
            fun getPositionKey(position: Translation.Position, app: Translation.App): String {
                // Every position other than SOURCE falls back to the target prefix.
                val value = if (position == Translation.Position.SOURCE)
                    "dialect.source"
                else
                    "dialect.target"
                // The app value is appended after a dot, so each position and app pair gets its
                // own key, such as "dialect.target." followed by the app value.
                return value + "." + app.value
            }

            /**
             * Recent dialects are stored per app, apart from the position keys.
             */
            fun getRecentKey(app: Translation.App): String {
                return "dialect.recent." + app.value
            }
        }
    }

    fun isSupported(dialect: DialectKey, position: Translation.Position, app: Translation.App): Boolean

    /**
     * Returns whether a dialect is enabled.
     */
    fun isEnabled(dialectConfiguration: Dialect.Configuration): Boolean

    /**
     * Returns whether a dialect is a preferred dialect (for certain language) for a certain app.
     */
    fun isPreferred(dialect: DialectKey, app: Translation.App): Boolean

    /**
     * Returns the configuration for a provided dialect key.
     */
    fun getConfiguration(dialect: DialectKey): Dialect.Configuration?

    /**
     * Returns the configuration for a provided dialect key.
     *
     * @param dialect the key of the dialect to find
     */
    fun findConfiguration(dialect: DialectKey): Dialect.Configuration?

    /**
     * Returns the dialect key for a given dialect position and app.
     */
    fun getDialectFor(position: Translation.Position, app: Translation.App): DialectKey?

    /**
     * Returns the list of recent dialects for the given app.
     */
    fun getRecentDialects(app: Translation.App): List<DialectKey>
}
