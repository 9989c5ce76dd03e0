package com.cynolor.appkit.theme

interface ThemeProvider {

    enum class ThemeMode(val key: String) {
        LIGHT("light"), DARK("dark"), SYSTEM("system");

        companion object {
            private val map = values().associateBy(ThemeMode::key)
            fun fromKey(string: String) = map[string]
        }
    }

    /**
     * @param [style] a constant of the enum definition [ThemeStyle]
     * @return style for base context theming of an activity
     */
    fun resolveStyle(style: ThemeStyle): Int

    /**
     * @return The mode matching the currently set [ThemeMode]
     */
    fun currentMode(): ThemeMode
}
