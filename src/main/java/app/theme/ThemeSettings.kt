/*
 * Contract for the current theme mode and for the style resource per ThemeStyle. fromKey maps
 * stored keys to modes and returns null for unknown keys.
 */
package app.theme

interface ThemeSettings {
    val themeMode: ThemeMode

    enum class ThemeMode(val key: String) {
        LIGHT("light"),
        DARK("dark"),
        SYSTEM("system");

        companion object {
            private val map = ThemeMode.values().associateBy(ThemeMode::key)
            fun fromKey(string: String) = map[string]
        }
    }

    fun getThemeResId(themeStyle: ThemeStyle): Int
}
