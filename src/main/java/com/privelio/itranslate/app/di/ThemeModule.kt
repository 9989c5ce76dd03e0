/*
 * Resolves theme names for ThemeProvider: the default is always "blue", and the current theme is
 * "dark" or "light", taken from a process-wide override when set, else from the system night mode.
 */
package com.privelio.itranslate.app.di

import android.content.Context
import android.content.res.Configuration
import com.dormevan.core.functional.Result
import com.dormevan.injet.module.ThemeProvider

class ThemeModule(private val context: Context) : ThemeProvider() {

    override suspend fun defaultTheme(): Result<String, Nothing> = Result.Success("blue")

    override suspend fun theme(): Result<String, Nothing> =
        when (darkModeOverride) {
            true -> Result.Success("dark")
            false -> Result.Success("light")
            null -> {
                // Infix and binds tighter than ==, so uiMode is masked first; only
                // UI_MODE_NIGHT_YES counts as dark, while NO or UNDEFINED give light.
                val isDarkMode = context.resources.configuration.uiMode and
                        Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
                Result.Success(if (isDarkMode) "dark" else "light")
            }
        }

    companion object {
        // When set, takes precedence over the system night mode.
        private var darkModeOverride: Boolean? = null

        /**
         * Null clears the override so theme() falls back to the system setting; the value is
         * shared by every ThemeModule instance.
         */
        fun setDarkMode(value: Boolean?) {
            darkModeOverride = value
        }
    }
}
