/*
 * Base activity that applies the style resource from ThemeSettings on top of its theme. It
 * recreates itself when ThemeObserverRegistry reports a change. It registers in onCreate and
 * unregisters in onDestroy, so destroyed activities are not notified.
 */
package app.theme

import android.content.res.Resources
import android.os.Bundle
import com.cynolor.appkit.base.BaseActivity

abstract class ThemedActivity : BaseActivity(), ThemeObserverRegistry.ThemeObserver {
    val themeSettings: ThemeSettings by lazy { ThemeHolder.INSTANCE.themeSettings }
    protected var themeStyle: ThemeStyle = ThemeStyle.APP
    private var currentThemeResId = 0

    override fun onThemeChanged(theme: ThemeSettings.ThemeMode) {
        recreate()
    }

    override fun getTheme(): Resources.Theme {
        val theme = super.getTheme()
        val newThemeResId = themeSettings.getThemeResId(themeStyle)
        // currentThemeResId starts at 0, so the first call applies the style. Later calls apply it
        // again only when the resource id changes, so the same style is not stacked repeatedly.
        if (currentThemeResId != newThemeResId) {
            currentThemeResId = newThemeResId
            theme.applyStyle(currentThemeResId, true)
        }
        return theme
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeObserverRegistry.addObserver(this)
    }

    override fun onDestroy() {
        ThemeObserverRegistry.removeObserver(this)
        super.onDestroy()
    }
}
