package com.dormevan.injet.module

import com.dormevan.core.functional.Result

/** Tells the web apps which theme to draw with. */
abstract class ThemeProvider {
    abstract suspend fun defaultTheme(): Result<String, Nothing>

    abstract suspend fun theme(): Result<String, Nothing>
}
