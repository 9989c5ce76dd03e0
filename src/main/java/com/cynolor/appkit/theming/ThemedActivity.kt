package com.cynolor.appkit.theming

import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.WindowCompat
import com.cynolor.appkit.extensions.isDarkMode
import dagger.android.support.DaggerAppCompatActivity

/**
 * The ThemedActivity should be extended by Activities of the App to recreate themselves if the DayNight mode setting is changed globally
 * Also it applies the configured night mode and adjusts the system bars to it
 */
abstract class ThemedActivity : DaggerAppCompatActivity(), ThemeNotifier.ThemeObserver {

    // ThemeManager must be initialized before the theme is accessed, otherwise the App will crash
    val theme: ThemeSettings by lazy { ThemeManager.INSTANCE.themeSettings }

    // modify system bars to adjust icons to be dark or light depending on the theme
    private fun updateSystemBarsAppearance() {
        val systemBars =
            WindowCompat.getInsetsController(
                window,
                window.decorView
            )
        // Light bar appearance gives dark icons, so it is turned on only outside dark mode.
        systemBars.isAppearanceLightStatusBars = !isDarkMode()
        systemBars.isAppearanceLightNavigationBars = !isDarkMode()
    }

    // Recreate the Activity when the light/dark mode changes
    override fun onThemeChanged(theme: ThemeSettings.ThemeMode) {
        // The passed mode is unused; after recreation onCreate reads the night mode from the theme
        // settings again.
        recreate()
    }

    // Register for theme changes and apply the night mode
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ThemeNotifier.addObserver(this)

        // Runs on every creation, including recreations triggered by onThemeChanged, so the
        // default night mode follows the current settings.
        AppCompatDelegate.setDefaultNightMode(theme.getNightMode())

        updateSystemBarsAppearance()
    }

    override fun onDestroy() {
        // Removed before super so the global set stops holding this Activity and no recreate()
        // reaches it after destruction.
        ThemeNotifier.removeObserver(this)
        super.onDestroy()
    }
}
