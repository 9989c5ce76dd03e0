package app.theme

/**
 * The kinds of screen a theme is resolved for (see ThemeSettings.getThemeResId).
 */
enum class ThemeStyle {
    APP,
    SIMPLE_APP,
    TRANSLUCENT_SUBSCRIBE
}
