/*
 * Checks that a theme change recreates activities that are still alive but leaves destroyed ones
 * alone, and that a night-mode setting is applied when an activity is created. Each test gives
 * ThemeHolder fixed settings before it builds an activity, and it idles the main looper so that
 * recreations posted by ThemeObserverRegistry run before the assertions.
 */
package app.theme

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import com.cynolor.appkit.theming.ThemeManager
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = ThemeSwitchTest.App::class)
class ThemeSwitchTest {

    /**
     * The test application supplies an empty AndroidInjector, so any injection the screens request
     * does nothing.
     */
    class App : Application(), HasAndroidInjector {
        override fun androidInjector(): AndroidInjector<Any> = AndroidInjector { }
    }

    class Screen : ThemedActivity()

    /**
     * NightScreen extends the kit's ThemedActivity rather than this package's, because the second
     * test is aimed at that one.
     */
    class NightScreen : com.cynolor.appkit.theming.ThemedActivity()

    /**
     * The settings are fixed to follow the system and to use a plain AppCompat light theme for
     * every style.
     */
    private val settings = object : ThemeSettings {
        override val themeMode = ThemeSettings.ThemeMode.SYSTEM
        override fun getThemeResId(themeStyle: ThemeStyle) = androidx.appcompat.R.style.Theme_AppCompat_Light
    }

    @Test
    fun themeChangeRecreatesLiveScreensOnly() {
        // The settings are set before the activity is built, because setup() runs the activity's
        // creation.
        ThemeHolder.setThemeSettings(settings)
        val controller = Robolectric.buildActivity(Screen::class.java).setup()
        val first = controller.get()

        ThemeObserverRegistry.notifyThemeChanged("dark")
        // Recreation is posted to the main looper, so idling it is what lets controller.get()
        // return a new instance.
        shadowOf(Looper.getMainLooper()).idle()
        val second = controller.get()
        assertNotSame(first, second)

        // After destroy, a further theme change must not recreate the activity, so the controller
        // still holds the same instance.
        controller.pause().stop().destroy()
        ThemeObserverRegistry.notifyThemeChanged("light")
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(second, controller.get())
    }

    @Test
    fun nightModeSettingIsAppliedOnCreate() {
        // The kit's ThemeManager is initialized with night mode YES, which creation of NightScreen
        // must then copy into AppCompat's default.
        ThemeManager.initialize(object : com.cynolor.appkit.theming.ThemeSettings {
            override fun getNightMode() = AppCompatDelegate.MODE_NIGHT_YES
        })
        ThemeHolder.setThemeSettings(settings)
        Robolectric.buildActivity(NightScreen::class.java).setup()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }
}
