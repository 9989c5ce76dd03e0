/*
 * Material 3 counterpart of ItranslateTheme: it holds the same colour values in ColorScheme
 * objects and passes the one chosen by darkTheme as colorScheme, with the system dark-mode setting
 * as the default.
 */
package com.privelio.itranslate.app.compose

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Only primary, onPrimary and onSurface are set; the rest come from the lightColorScheme defaults.
 */
private val lightColorScheme: ColorScheme = lightColorScheme(
    primary = Color(0xFF1A98FF),
    onPrimary = Color.White,
    onSurface = Color(0xFF808080)
)

/**
 * Matches the Material 2 dark palette, so both themes look alike on dark screens.
 */
private val darkColorScheme: ColorScheme = darkColorScheme(
    primary = Color(0xFF1A98FF),
    onPrimary = Color.White,
    background = Color.Black,
    surface = Color(0xFF242C33),
    onSurface = Color(0xFFCCCCCC)
)

@Composable
fun ItranslateTheme3(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colorScheme = if (darkTheme) darkColorScheme else lightColorScheme,
        content = content
    )
}
