package com.cynolor.appkit.theme

import android.content.res.Resources
import android.os.Bundle
import dagger.android.support.DaggerAppCompatActivity

/**
 * Base class for activities that handles and respects themes.
 *
 * By default, uses the set [ThemeManager.getThemeSettings] to resolve
 * the base style for the activity.
 */
abstract class ThemedActivity : DaggerAppCompatActivity(), ThemeNotifier.ThemeObserver {

    val themeProvider: ThemeProvider by lazy { ThemeManager.INSTANCE.themeSettings }

    protected var themeStyle: ThemeStyle = ThemeStyle.STANDARD

    private var currentThemeResId = 0

    override fun getTheme(): Resources.Theme {
        val theme = super.getTheme()
        val styleRes = themeProvider.resolveStyle(themeStyle)
        // optimize theme switching, theme flag has to be 'TRUE' in order to overwrite existing definitions
        if (currentThemeResId != styleRes) {
            currentThemeResId = styleRes
            theme.applyStyle(styleRes, true)
        }
        return theme
    }

    /**
     * On theme change, just recreate the activity.
     */
    override fun onThemeChanged(theme: ThemeProvider.ThemeMode) {
        recreate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeNotifier.INSTANCE.addObserver(this)
    }

    override fun onDestroy() {
        ThemeNotifier.INSTANCE.removeObserver(this)
        super.onDestroy()
    }
}
