package com.cynolor.appkit.theming

/**
 * Interface for the global theme settings
 */
interface ThemeSettings {

    /**
     * Enum for the three theme modes
     */
    enum class ThemeMode(val key: String) {
        LIGHT("light"),
        DARK("dark"),
        SYSTEM("system");

        companion object {
            private val map = values().associateBy(ThemeMode::key)
            /**
             * Returns null for unlisted keys; matching is case-sensitive, so "Dark" gives null.
             */
            fun fromKey(string: String) = map[string]
        }
    }

    fun getNightMode(): Int
}
