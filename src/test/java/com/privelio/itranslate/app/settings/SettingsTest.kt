/*
 * Tests the settings view model and the privacy policy dialog against real app objects inside a
 * Robolectric application whose injection goes to a lambda that can be replaced. setUp builds one
 * UserSettings and an offline translation stack over a reflective DialectSettings proxy. The first
 * test observes the view model's LiveData and runs the main looper until the values settle. The
 * second test sets the injection lambda before it shows the dialog fragment, so the fragment gets
 * repositories built over the objects setUp made.
 */
package com.privelio.itranslate.app.settings

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import at.nk.tools.iTranslate.R
import com.cynolor.analyticskit.analytics.AnalyticsTracker2
import com.cynolor.offlinekit.DownloadTracker
import com.cynolor.offlinekit.OfflinePackManager
import com.cynolor.offlinekit.OfflinePackManager2
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.dialects.DialectSettings
import com.dormevan.monopoly.Monopoly
import com.privelio.itranslate.app.UserSettings
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider
import com.privelio.itranslate.app.offline.OfflineTranslationManager
import com.privelio.itranslate.app.privacypolicy.PrivacyPolicyDialogFragment
import com.privelio.itranslate.app.privacypolicy.PrivacyPolicyRepository
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.lang.reflect.Proxy
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = SettingsTest.App::class)
class SettingsTest {

    /**
     * Because the application implements HasAndroidInjector, dagger.android asks it for the
     * injector. Each injection request goes to inject, which does nothing until a test replaces
     * it.
     */
    class App : Application(), HasAndroidInjector {
        var inject: (Any) -> Unit = {}
        override fun androidInjector(): AndroidInjector<Any> = AndroidInjector { inject(it) }
    }

    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    private lateinit var app: App
    private lateinit var userSettings: UserSettings
    private lateinit var offlinePack: OfflinePackManager
    private lateinit var offline: OfflineTranslationManager

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication() as App
        userSettings = UserSettings(app)
        // The proxy answers every call by the method's declared return type. A primitive boolean
        // gives false, an exact Map or List type gives an empty one, and every other type, a boxed
        // Boolean included, gives null.
        val dialectSettings = Proxy.newProxyInstance(DialectSettings::class.java.classLoader, arrayOf(DialectSettings::class.java)) { _, method, _ ->
            when (method.returnType) {
                Boolean::class.javaPrimitiveType -> false
                Map::class.java -> emptyMap<Any, Any>()
                List::class.java -> emptyList<Any>()
                else -> null
            }
        } as DialectSettings
        val dialects = DialectDataSource(Locale.US, dialectSettings)
        // Both the pack manager and the translation manager share the same dialect source.
        offlinePack = OfflinePackManager(app, OfflinePackManager2(app, dialects), DownloadTracker(app), AnalyticsTracker2())
        offline = OfflineTranslationManager(offlinePack, dialects, userSettings)
    }

    @Test
    fun freeUserSeesTheAppNameAndVersionAndTheOfflineSwitchFollowsTheSetting() {
        val monopoly = Monopoly(app)
        val viewModel = SettingsViewModel(app, offline, offlinePack, userSettings, monopoly, PlayPassAccessProvider(monopoly))
        val seen = mutableListOf<Any?>()
        // observeForever needs no lifecycle, so both LiveData values become active. seen exists
        // only to keep the observers attached.
        viewModel.titleText.observeForever { seen.add(it) }
        viewModel.offlineEnabled.observeForever { seen.add(it) }
        shadowOf(Looper.getMainLooper()).idle()

        // The expected title is built from the version name in the package manager, so no version
        // is hard-coded.
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionName
        assertEquals("Translator $version", viewModel.titleText.value)
        assertEquals(false, viewModel.offlineEnabled.value)

        // The setting changes after the observers are attached, and the looper runs again. The
        // switch's value therefore follows the stored setting without the view model being built
        // again.
        userSettings.setOfflineTranslation(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, viewModel.offlineEnabled.value)
    }

    @Test
    fun privacyPolicyNoticeRecordsAcceptanceAndReviewOpensThePolicy() {
        // While this test runs, every injection request is cast to the dialog fragment and given
        // repositories over setUp's objects. A request for any other object would fail the cast.
        app.inject = { (it as PrivacyPolicyDialogFragment).apply {
            privacyPolicyRepository = PrivacyPolicyRepository(userSettings)
            offlineRepository = offline
        } }
        val host = Robolectric.buildActivity(Host::class.java).setup().get()

        PrivacyPolicyDialogFragment().show(host.supportFragmentManager, "privacy")
        shadowOf(Looper.getMainLooper()).idle()

        // Showing the notice is enough to record acceptance, before any button is pressed.
        assertTrue(userSettings.privacyPolicyAcceptedDate > 0)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The shadow hands back the intent the positive button started, so no browser is needed.
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(host.getString(R.string.url_app_privacy_policy), opened.dataString)
    }
}
