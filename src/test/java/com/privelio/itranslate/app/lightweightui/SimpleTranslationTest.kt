/*
 * Drives SimpleTranslationActivity under Robolectric against a local stub server on a free port.
 * The app's Dagger component is rebuilt after the start.backend system property is set to that
 * server's address. Each test stores the simple-UI setting, rebuilds the component and builds the
 * activity. It then types into the source box, presses Done and advances the main looper in 100 ms
 * steps until the target box fills. The tests cover translation, the hand-off to
 * NavigationActivity, rotation, an auto-detected source dialect and the launcher's choice of
 * screen.
 */
package com.privelio.itranslate.app.lightweightui

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import at.nk.tools.iTranslate.R
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.translation.Translation
import com.privelio.itranslate.app.MainApplication
import com.privelio.itranslate.app.UserSettings
import com.privelio.itranslate.app.activities.LaunchActivity
import com.privelio.itranslate.app.legal.LegalUpdatesActivity
import com.privelio.itranslate.app.activities.NavigationActivity
import com.privelio.itranslate.app.injection.ApplicationModule
import com.privelio.itranslate.app.injection.DaggerAppComponent
import com.privelio.itranslate.app.translation.TranslationFragment
import com.privelio.itranslate.app.translation.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.Main
import java.nio.file.Path
import java.time.Duration

/** The simple translation screen, injected by the app's component, against the server replacement. */
@RunWith(RobolectricTestRunner::class)
class SimpleTranslationTest {

    private val app = RuntimeEnvironment.getApplication() as MainApplication
    /**
     * Port 0 lets the system pick a free port; server.port() reports it when the backend address
     * is built.
     */
    private val server = Main(Path.of("stubs/server/data")).apply { start(0) }

    @After
    fun stop() {
        // Cleared so that this test's server address, whose port changes each run, does not
        // outlive the test.
        System.clearProperty("start.backend")
        server.stop()
    }

    /** A new start of the process: the component built again over the stored settings. */
    private fun restart() = DaggerAppComponent.builder().applicationModule(ApplicationModule(app)).build().inject(app)

    /**
     * Advances the main looper's clock by 100 ms and runs every task due in that time. It is
     * called repeatedly so that posted UI work and replies can land.
     */
    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** The simple screen as a start with its setting on opens it, the backend being the server replacement. */
    private fun openAgainstTheServer(): SimpleTranslationActivity {
        // Set before restart, so that the component rebuilt there sees this server's address.
        System.setProperty("start.backend", "http://127.0.0.1:${server.port()}")
        // Stored before the rebuild, so the screen opens the way a start with this setting on
        // would open it.
        UserSettings(app).setSimpleUiEnabled(true)
        restart()
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // for the lookups below.
        return Robolectric.buildActivity(SimpleTranslationActivity::class.java).setup().get()
    }

    @Test
    fun aTypedTextIsTranslatedAndTheSwitchOpensTheHubWithIt() {
        val screen = openAgainstTheServer()
        val dialects = screen.dialectDataSource
        // Picks en-US to German for the LIGHTWEIGHT_UI slot; the assertion below expects "guten
        // Morgen" for "good morning".
        dialects.trySelectDialectPair(dialects.getDialect(DialectKey.EN_US), dialects.getDialect(DialectKey.DE), Translation.App.LIGHTWEIGHT_UI)
        frames()

        // Both containers hold a view with the id display_text, so each box is found through its
        // own container rather than through the activity.
        val source = screen.findViewById<View>(R.id.translation_source_container).findViewById<EditText>(R.id.display_text)
        val target = screen.findViewById<View>(R.id.translation_target_container).findViewById<EditText>(R.id.display_text)
        source.setText("good morning")
        // The test relies on the Done action to start the request; it does not wait on text
        // changes.
        source.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // The reply arrives asynchronously, so frames are advanced until the target box shows
        // text.
        idleUntil { frames(); target.text.isNotEmpty() }
        assertEquals("guten Morgen", target.text.toString())

        // Every button of the screen shows its word or picture.
        assertTrue(screen.findViewById<android.widget.Button>(R.id.open_navigation_button).text.isNotEmpty())
        // These three are image buttons and must carry a drawable. The navigation button is a text
        // Button and is checked by its label instead.
        for (id in listOf(R.id.switch_dialects_button, R.id.copy_button, R.id.close_button)) {
            assertTrue(screen.findViewById<android.widget.ImageButton>(id).drawable != null)
        }

        // The switch turns the simple UI off and hands text and dialects to the hub's text tab.
        screen.findViewById<View>(R.id.open_navigation_button).performClick()
        // The click both finishes the screen and clears the simple-UI setting.
        assertTrue(screen.isFinishing)
        assertFalse(UserSettings(app).isSimpleUiEnabled)
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(NavigationActivity::class.java.name, next.component!!.className)
        // The started intent is fed to a real NavigationActivity to see which fragment it places
        // in the container.
        val hub = Robolectric.buildActivity(NavigationActivity::class.java, next).setup().get()
        val tab = hub.supportFragmentManager.findFragmentById(R.id.fragment_container)
        assertTrue(tab is TranslationFragment)
        // The typed text reaches the text tab through the fragment's ARG_INPUT_TEXT argument.
        assertEquals("good morning", tab!!.requireArguments().getString("ARG_INPUT_TEXT"))
    }

    @Test
    fun aRotationKeepsTheTypedTextAndTheSourceDialectInTheSourceBox() {
        System.setProperty("start.backend", "http://127.0.0.1:${server.port()}")
        UserSettings(app).setSimpleUiEnabled(true)
        restart()
        // The controller is kept because recreate() needs it.
        val controller = Robolectric.buildActivity(SimpleTranslationActivity::class.java).setup()
        val dialects = app.dialectDataSource
        dialects.trySelectDialectPair(dialects.getDialect(DialectKey.EN_US), dialects.getDialect(DialectKey.DE), Translation.App.LIGHTWEIGHT_UI)
        frames()
        // Looks views up through controller.get() each time, since recreate swaps in a new
        // activity instance.
        fun box(id: Int) = controller.get().findViewById<View>(id)
        box(R.id.translation_source_container).findViewById<EditText>(R.id.display_text).apply { setText("good morning"); onEditorAction(EditorInfo.IME_ACTION_DONE) }
        idleUntil { frames(); box(R.id.translation_target_container).findViewById<EditText>(R.id.display_text).text.isNotEmpty() }

        // Both boxes hold views of the same ids; each must come back with its own text and dialect.
        controller.recreate()
        frames()
        assertEquals("good morning", box(R.id.translation_source_container).findViewById<EditText>(R.id.display_text).text.toString())
        assertEquals("guten Morgen", box(R.id.translation_target_container).findViewById<EditText>(R.id.display_text).text.toString())
        val chooser = box(R.id.translation_source_container).findViewById<android.widget.Spinner>(R.id.dialect_chooser)
        // The source chooser must still hold en-US, not the target box's German.
        assertEquals(DialectKey.EN_US, (chooser.selectedItem as com.cynolor.translationkit.dialects.Dialect).key)
    }

    @Test
    fun anAutoDetectedSourceTakesTheDetectedDialect() {
        val screen = openAgainstTheServer()
        // Opened without choosing a pair, the source chooser starts on AUTO.
        frames()
        val chooser = screen.findViewById<View>(R.id.translation_source_container).findViewById<android.widget.Spinner>(R.id.dialect_chooser)
        assertEquals(DialectKey.AUTO, (chooser.selectedItem as com.cynolor.translationkit.dialects.Dialect).key)

        val source = screen.findViewById<View>(R.id.translation_source_container).findViewById<EditText>(R.id.display_text)
        val target = screen.findViewById<View>(R.id.translation_target_container).findViewById<EditText>(R.id.display_text)
        source.setText("hallo")
        source.onEditorAction(EditorInfo.IME_ACTION_DONE)
        idleUntil { frames(); target.text.isNotEmpty() }
        // One more frame lets the detected dialect reach the chooser after the text has arrived.
        frames()
        assertEquals("hello", target.text.toString())
        // Detecting German replaces AUTO both in the chooser and in the stored LIGHTWEIGHT_UI
        // pair.
        assertEquals(DialectKey.DE, (chooser.selectedItem as com.cynolor.translationkit.dialects.Dialect).key)
        assertEquals(DialectKey.DE, screen.dialectDataSource.getDialectPair(Translation.App.LIGHTWEIGHT_UI).source.key)
    }

    @Test
    fun theLauncherOpensTheSimpleScreenWhileItsSettingIsOn() {
        // With launched-before set and simple UI on, the launcher is expected to route to the
        // simple screen.
        UserSettings(app).apply { setLaunchedBefore(true); setSimpleUiEnabled(true) }
        restart()
        // The legal screen is started from the launcher itself, while the simple screen is started
        // through the application, so each is read from its own shadow.
        val launcher = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // The legal updates screen is started over it.
        assertEquals(LegalUpdatesActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
        assertEquals(SimpleTranslationActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
