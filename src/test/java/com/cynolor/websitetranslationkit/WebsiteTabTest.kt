package com.cynolor.websitetranslationkit

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.cynolor.analyticskit.analytics.AnalyticsTracker2
import com.cynolor.foundationkit.AppInfoProvider
import com.cynolor.foundationkit.navigation.BackPressAware
import com.cynolor.foundationkit.navigation.Navigator
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.dialects.DialectFeatureListener
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.dialects.DialectSettings
import com.cynolor.translationkit.translation.HttpTranslator
import com.cynolor.translationkit.translation.TextTranslationResultParser
import com.cynolor.translationkit.translation.Translation
import com.privelio.itranslate.app.bookmarks.BookmarksTest
import com.privelio.itranslate.app.translation.idleUntil
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.Main
import java.nio.file.Path
import java.util.Locale

/**
 * The App configured here replaces the normal application, so injection goes through the
 * androidInjector below.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = WebsiteTabTest.App::class)
class WebsiteTabTest {

    /** Injects the website tab the way the app component would. */
    class App : Application(), HasAndroidInjector {
        /**
         * openTab sets this before the fragment is added; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        internal lateinit var translator: HttpTranslator
        /**
         * Every injected object is cast to WebsiteTranslationFragment, so injecting any other type
         * throws ClassCastException. Each injection also gets a new AnalyticsTracker2.
         */
        override fun androidInjector(): AndroidInjector<Any> = AndroidInjector {
            (it as WebsiteTranslationFragment).apply { translationApiClient = translator; analyticsTracker = AnalyticsTracker2() }
        }
    }

    /** Stands where the hub would: an app bar for the tab's toolbar and a container for the tab. */
    class Host : AppCompatActivity(), Navigator, DialectFeatureListener, BackPressAware {
        /**
         * Holds only the layout from the latest setToolbar call; each call clears the earlier one.
         */
        lateinit var appBar: FrameLayout
        /**
         * Each onFeatureChanged call appends one four-item list in parameter order, so tests
         * compare against a list of such lists.
         */
        val featureRequests = mutableListOf<List<Any>>()
        /**
         * Counts the back presses the fragment passes on to the host instead of handling them
         * itself.
         */
        var backHandedOver = 0
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate because AppCompat views need an AppCompat
            // theme. The NoActionBar variant leaves appBar as the only toolbar area.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
            appBar = FrameLayout(this)
            // openTab adds the fragment into this container through its CONTAINER id.
            val container = FrameLayout(this).apply { id = CONTAINER }
            setContentView(LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                addView(appBar)
                addView(container)
            })
        }
        /**
         * The title argument is inflated as a layout resource into appBar; every other argument is
         * ignored.
         */
        override fun setToolbar(title: Int, screenTitle: String?, hasBackButton: Boolean, menuRes: Int?, hasHomeButton: Boolean) {
            appBar.removeAllViews()
            layoutInflater.inflate(title, appBar, true)
        }
        /**
         * These navigation calls do nothing, so the tests check only the toolbar, feature changes
         * and back hand-over.
         */
        override fun showToolbar() {}
        override fun showFragment(fragment: Fragment?, extras: Bundle?) {}
        override fun goBack() {}
        override fun goHome() {}
        override fun addFragment(fragment: Fragment?) {}
        /**
         * The fragment always sees no arguments.
         */
        override fun getFragmentArguments(fragment: Fragment?): Bundle? = null
        override fun onFeatureChanged(position: Translation.Position, app: Translation.App, feature: Dialect.Feature, value: Boolean) {
            featureRequests += listOf(position, app, feature, value)
        }
        /**
         * The callback is never invoked; only the count changes.
         */
        override fun activityHandlesBackPressEvent(callback: (() -> Unit)?) { backHandedOver++ }
    }

    /** Browser target German; nothing else chosen. */
    private object Settings : DialectSettings by BookmarksTest.NoSettings {
        /**
         * Gives DE for the target position of every app and null for the source; all other
         * settings come from BookmarksTest.NoSettings.
         */
        override fun getDialectFor(position: Translation.Position, app: Translation.App): DialectKey? =
            if (position == Translation.Position.TARGET) DialectKey.DE else null
    }

    /**
     * Starts as a no-op so that stop() does nothing in a test that never opened the tab.
     */
    private var stopServer: () -> Unit = {}

    @After
    fun stop() = stopServer()

    /**
     * Order matters: the server must be running and the translator stored on App before the
     * fragment is added, because injection reads App.translator.
     */
    private fun openTab(): Pair<Host, WebView> {
        // Port 0 lets the system choose a free port; server.port() reads the chosen one back for
        // the translator's base URL.
        val server = Main(Path.of("stubs/server/data"))
        server.start(0)
        stopServer = { server.stop() }
        // The same DialectDataSource serves both the environment and the dialect provider, so both
        // resolve dialects the same way.
        val dialects = DialectDataSource(Locale.US, Settings)
        // No target dialect has a drawable.
        WebsiteTranslationEnvironment.initialize(object : WebsiteTranslationEnvironmentDataSource {
            override fun drawableForTargetDialect(targetDialect: Dialect): Int? = null
        }, dialects)
        // Fixed identifiers, so every request carries the same values.
        val identifiers = object : AppInfoProvider {
            override fun getBrand() = "install-1"
            override fun getUserAgent() = "test-agent"
            override fun getBuildNumber() = "1"
            override fun getAppVersion(): String? = null
            override fun getBundleId() = "test"
        }
        // Maps dialect strings from translation results back to the DialectDataSource's dialects.
        val provider = object : TextTranslationResultParser.DialectProvider {
            override fun dialectForString(string: String): Dialect? = dialects.dialectForString(string)
        }
        (org.robolectric.RuntimeEnvironment.getApplication() as App).translator = HttpTranslator(
            "http://127.0.0.1:${server.port()}", provider, TextTranslationResultParser(provider), OkHttpClient(),
            identifiers, CoroutineScope(Dispatchers.Main))

        // setup() takes the activity through create, start and resume, so the container exists
        // before the transaction.
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // commitNow attaches the fragment synchronously instead of queueing it.
        host.supportFragmentManager.beginTransaction().add(CONTAINER, WebsiteTranslationFragment()).commitNow()
        // Runs the work posted to the main looper while the fragment was set up.
        shadowOf(Looper.getMainLooper()).idle()
        return host to host.findViewById(R.id.web_view)
    }

    @Test
    fun tabShowsItsAddressBarAndOpensATypedAddressOverHttps() {
        val (host, webView) = openTab()
        val urlField = host.findViewById<EditText>(R.id.url_field)
        urlField.setText("example.org")
        urlField.onEditorAction(EditorInfo.IME_ACTION_DONE)

        assertEquals("https://example.org", shadowOf(webView).lastLoadedUrl)
        // The target language button reports one change: WEB turned on for the browser's target
        // dialect.
        host.findViewById<View>(R.id.target_language_button).performClick()
        assertEquals(listOf(listOf(Translation.Position.TARGET, Translation.App.BROWSER, Dialect.Feature.WEB, true)), host.featureRequests)
    }

    @Test
    fun pageReadyStartsObservingAndReadMarkupComesBackTranslated() {
        val (_, webView) = openTab()
        // The interface object is cast to both TranslationCallback and JavascriptBridge below, so
        // it has to implement both.
        val bridge = shadowOf(webView).getJavascriptInterface("JalvaTroKitDelegate")
        // The page script reports itself ready with no exception; the tab then has the page observed.
        (bridge as TranslationCallback).onFailure(null)
        // The observe call is posted rather than run at once, so the looper is drained before the
        // check.
        shadowOf(Looper.getMainLooper()).idle()
        // The whole script is compared, so extra arguments would fail the test.
        assertEquals("JalvaTroKit.observeTranslatableElements()", shadowOf(webView).lastEvaluatedJavascript)

        (bridge as JavascriptBridge).bridgeDidReadMarkup("<html><body><p>house</p></body></html>")
        // Translation goes through the stub server, so the test waits until an injection script
        // appears instead of draining the looper once.
        idleUntil { shadowOf(webView).lastEvaluatedJavascript.contains("injectTranslations") }
        val injected = shadowOf(webView).lastEvaluatedJavascript
        // The message is the script itself, so a failure shows what was injected.
        assertTrue(injected, injected.startsWith("JalvaTroKit.injectTranslations(") && injected.contains("Haus"))
    }

    @Test
    fun textAfterAnUnlistedElementInAParagraphIsTranslatedToo() {
        val (_, webView) = openTab()
        val bridge = shadowOf(webView).getJavascriptInterface("JalvaTroKitDelegate")
        (bridge as TranslationCallback).onFailure(null)
        shadowOf(Looper.getMainLooper()).idle()

        (bridge as JavascriptBridge).bridgeDidReadMarkup("<html><body><p>house<mark>note</mark>dog</p></body></html>")
        // The <mark> element splits the paragraph into text before and after it. Both house and
        // dog must appear translated.
        idleUntil { shadowOf(webView).lastEvaluatedJavascript.contains("injectTranslations") }
        val injected = shadowOf(webView).lastEvaluatedJavascript
        assertTrue(injected, injected.contains("Haus") && injected.contains("Hund"))
    }

    @Test
    fun aFinishedPageGetsThePageScriptAndIsThenObserved() {
        val (_, webView) = openTab()
        // The fragment's own WebViewClient is called directly, standing in for a finished page
        // load.
        shadowOf(webView).webViewClient.onPageFinished(webView, "https://example.org")
        shadowOf(Looper.getMainLooper()).idle()
        // Without the script asset the bridge stays unready and drops the call.
        assertEquals("JalvaTroKit.observeTranslatableElements()", shadowOf(webView).lastEvaluatedJavascript)
    }

    @Test
    fun backStepsThroughThePageHistoryBeforeTheHostHandlesIt() {
        val (host, webView) = openTab()
        // With history to go back to, the first back press must step the WebView back and not
        // reach the host.
        shadowOf(webView).setCanGoBack(true)

        // Goes through the activity's OnBackPressedDispatcher, where the fragment's back handling
        // runs.
        host.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertEquals(0, host.backHandedOver)
        // With no page history left, the next press is handed to the host once.
        shadowOf(webView).setCanGoBack(false)
        host.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, host.backHandedOver)
    }

    @Test
    fun moreMenuFromItsPinnedLayoutCopiesTheOpenPageAddress() {
        val (host, webView) = openTab()
        // The shadow records this as the open page's address.
        webView.loadUrl("https://example.org/page")
        host.findViewById<View>(R.id.more_button).performClick()

        // The shadow application gives the most recently shown popup, here the one the more button
        // opened.
        val popup = shadowOf(host.application).latestPopupWindow
        popup.contentView.findViewById<View>(R.id.popup_copy_url).performClick()
        val clipboard = host.getSystemService(android.content.ClipboardManager::class.java)
        // The !! throws NullPointerException if nothing was copied.
        assertEquals("https://example.org/page", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    companion object {
        /**
         * The id is generated once, when the companion is loaded, so it cannot clash with the
         * container's resource ids.
         */
        private val CONTAINER = View.generateViewId()
    }
}
