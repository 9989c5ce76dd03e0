/*
 * Style variants that a ThemeProvider resolves to a theme resource.
 */
package com.cynolor.appkit.theme

enum class ThemeStyle {
    STANDARD,
    SIMPLE,
    TRANSLUCENT
}
