/*
 * Wraps content in the Material 2 MaterialTheme and picks the dark or light Colors palette from
 * darkTheme, which defaults to the system dark-mode setting.
 */
package com.privelio.itranslate.app.compose

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Only primary, onPrimary and onSurface are set; every other slot keeps the lightColors defaults.
 */
private val lightColors: Colors = lightColors(
    primary = Color(0xFF1A98FF),
    onPrimary = Color.White,
    onSurface = Color(0xFF808080)
)

/**
 * The same primary as the light palette, plus explicit background and surface values.
 */
private val darkColors: Colors = darkColors(
    primary = Color(0xFF1A98FF),
    onPrimary = Color.White,
    background = Color.Black,
    surface = Color(0xFF242C33),
    onSurface = Color(0xFFCCCCCC)
)

@Composable
fun ItranslateTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colors = if (darkTheme) darkColors else lightColors,
        content = content
    )
}
