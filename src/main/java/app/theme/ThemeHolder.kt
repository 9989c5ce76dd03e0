/*
 * Process-wide holder of ThemeSettings. setThemeSettings must run before any read of the lateinit
 * INSTANCE.
 */
package app.theme

class ThemeHolder(val themeSettings: ThemeSettings) {
    companion object {
        lateinit var INSTANCE: ThemeHolder

        fun setThemeSettings(themeSettings: ThemeSettings) {
            INSTANCE = ThemeHolder(themeSettings)
        }
    }
}
