package com.cynolor.appkit.theming

/**
 * Holds the global theme settings, must be initialized once before the theme is used
 */
class ThemeManager(
    val themeSettings: ThemeSettings
) {

    companion object {

        lateinit var INSTANCE: ThemeManager

        fun initialize(themeSettings: ThemeSettings) {
            // Calling this again replaces INSTANCE; reading INSTANCE before the first call throws.
            INSTANCE = ThemeManager(themeSettings)
        }
    }

}
