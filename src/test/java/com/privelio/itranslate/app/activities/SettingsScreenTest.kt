/*
 * Drives the settings activity under Robolectric and checks what each row shows and what a tap on
 * it starts. Most tests build the screen through open(), which drains the main looper so that
 * posted work has run before any view is read. The tap helpers also idle after a click and then
 * read the next started intent from the activity's shadow. Two tests set a system property to the
 * StubServer rule's address, then rebuild and re-inject the application's component before opening
 * the screen, and clear the property afterwards. One test reads the view model's store by
 * reflection and sets its entitlements directly.
 */
package com.privelio.itranslate.app.activities

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.databinding.DataBindingUtil
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.SettingsBinding
import com.cynolor.translationkit.translation.Translation
import com.dormevan.StubServer
import com.dormevan.monopoly.Monopoly
import com.privelio.itranslate.app.MainApplication
import com.privelio.itranslate.app.dialectpicker.DialectPickerActivity
import com.privelio.itranslate.app.injection.ApplicationModule
import com.privelio.itranslate.app.injection.DaggerAppComponent
import com.privelio.itranslate.app.legal.PrivacySettingsActivity
import com.privelio.itranslate.app.settings.OpenSourceLibrariesActivity
import com.privelio.itranslate.app.settings.SettingsViewModel
import com.privelio.itranslate.app.subscriptions.activity.RestoreSubscriptionActivity
import com.privelio.itranslate.app.subscriptions.activity.SubscriptionDialog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** The settings screen as the app's component injects it: each row and what it opens. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {

    /**
     * As a JUnit rule the stub server is set up before each test and torn down after it; its
     * baseUrl is the backend address the two backend tests hand to the app.
     */
    @get:Rule
    val server = StubServer()
    /**
     * The Robolectric application is the app's own MainApplication, so its dialect data source and
     * strings are the ones the activity reads.
     */
    private val app = RuntimeEnvironment.getApplication() as MainApplication

    /**
     * Collects the text of every TextView under a view, depth first in child order, and other leaf
     * views add nothing; for example, a group holding a "More" label and an image yields ["More"].
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Runs every task already queued on the paused main looper; clicks and lifecycle steps post
     * work there, so an assertion made before this would see the old state.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(): SettingsActivity {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        idle()
        return activity
    }

    /** Taps the row that holds the text view [textId]. */
    private fun SettingsActivity.tapRow(textId: Int): Intent? {
        (findViewById<View>(textId).parent as View).performClick()
        idle()
        // Taking the next started intent removes it from the shadow's queue, so each call returns
        // the one after; it is null when the click started nothing.
        return shadowOf(this).nextStartedActivity
    }

    /** The dialect section at [index] (0 source, 1 target) in the languages card. */
    private fun SettingsActivity.dialectSection(index: Int): ViewGroup {
        // The card's first child is the group that holds the dialect sections.
        val card = findViewById<ViewGroup>(R.id.language_settings_cardview).getChildAt(0) as ViewGroup
        // Only children with the id root_layout are counted, so 0 is the first such section and 1
        // the second; any index beyond those throws.
        return (0 until card.childCount).map { card.getChildAt(it) }.filter { it.id == R.id.root_layout }[index] as ViewGroup
    }

    @Test
    fun theSettingsScreenShowsItsEntries() {
        // Reading from the decor view also counts text outside the content area, such as the
        // toolbar title.
        val shown = texts(open().window.decorView)
        for (entry in listOf("Offline mode", "Advanced settings", "Languages", "More", "E-mail support", "FAQs", "Share app",
                "Terms & Privacy", "Open source libraries", "About", "Speech recognition", "Voice output")) {
            assertTrue("$entry in $shown", entry in shown)
        }
    }

    @Test
    fun theSocialLinksShowAPictureEachSideBySide() {
        val social = DataBindingUtil.findBinding<SettingsBinding>(open().findViewById(R.id.about_textview))!!.socialLinksBinding
        val buttons = listOf(social.facebookButton, social.twitterButton, social.instagramButton, social.linkedinButton)
        // A positive intrinsic width means each button has a drawable with a real size.
        buttons.forEach { assertTrue(it.drawable.intrinsicWidth > 0) }
        // zipWithNext compares neighbours in list order, so each button must end at or before the
        // point where the next one begins: they form one row without overlap.
        buttons.zipWithNext { a, b -> assertTrue(a.right <= b.left) }
    }

    @Test
    fun theDefaultDialectsAreShownAndTappingOneOpensThePicker() {
        // The controller is kept, unlike in open(), so the screen can be paused and resumed later
        // in this test.
        val screen = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        idle()
        val activity = screen.get()
        // The expected names come from the data source the screen reads, so they follow whatever
        // pair is stored for the main translation.
        val (source, target) = app.dialectDataSource.getDialectPair(Translation.App.MAIN)
        val sourceSection = activity.dialectSection(0)
        assertEquals(source.localizedDialectname, sourceSection.findViewById<TextView>(R.id.header_title).text.toString())
        assertEquals(target.localizedDialectname, activity.dialectSection(1).findViewById<TextView>(R.id.header_title).text.toString())

        sourceSection.findViewById<View>(R.id.header_layout).performClick()
        idle()
        assertEquals(DialectPickerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // the target's header opens the picker for the target; the dialect picked there shows on return
        activity.dialectSection(1).findViewById<View>(R.id.header_layout).performClick()
        idle()
        // This intent is handed to the picker unchanged, so the picker sees the same extras the
        // settings screen chose.
        val opened = shadowOf(activity).nextStartedActivity
        val picker = Robolectric.buildActivity(DialectPickerActivity::class.java, opened).setup().get()
        idle()
        // The title shows that the intent asked for the target side.
        assertEquals("Translate to", picker.binding.collapsingToolbar.title)
        val french = app.dialectDataSource.getDialect(com.cynolor.translationkit.dialects.DialectKey.FR_FR)
        picker.viewModel.selectDialect(french)
        idle()
        // Choosing a dialect finishes the picker.
        assertTrue(picker.isFinishing)
        // Pausing and resuming the settings screen lets it read the stored pair again; the target
        // then shows the picked dialect and the source is unchanged.
        screen.pause().resume()
        assertEquals(french.localizedDialectname, activity.dialectSection(1).findViewById<TextView>(R.id.header_title).text.toString())
        assertEquals(source.localizedDialectname, activity.dialectSection(0).findViewById<TextView>(R.id.header_title).text.toString())
    }

    @Test
    fun expandingADialectShowsItsSpeechRateSlider() {
        val section = open().dialectSection(1)
        val expandable = section.findViewById<View>(R.id.expandable_layout)
        // Sections start collapsed.
        assertEquals(View.GONE, expandable.visibility)

        (section.findViewById<ViewGroup>(R.id.header_layout).getChildAt(2)).performClick()
        idle()
        assertEquals(View.VISIBLE, expandable.visibility)
        // The slider is the speed layout's second child; isShown is true only when it and every
        // ancestor are visible.
        val slider = (section.findViewById<ViewGroup>(R.id.tts_speed_layout).getChildAt(1)) as SeekBar
        assertTrue(slider.isShown)
    }

    @Test
    fun advancedSettingsOpensTheAdvancedPreferences() {
        assertEquals(AdvancedPreferencesActivity::class.java.name, open().tapRow(R.id.advanced_settings_textview)!!.component!!.className)
    }

    @Test
    fun openSourceLibrariesOpensTheLicences() {
        assertEquals(OpenSourceLibrariesActivity::class.java.name, open().tapRow(R.id.open_source_libraries_textview)!!.component!!.className)
    }

    /** Taps Terms & Privacy and then the dialog's entry at [position]; returns the address opened. */
    private fun legalLink(position: Int): String {
        // Returns the data of the intent started by the dialog entry at the given position, after
        // checking the dialog's three entries in order.
        val activity = open()
        activity.tapRow(R.id.terms_privacy_textview)
        // The dialog is read as the latest one shown, which is the one the Terms & Privacy row
        // opened.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(listOf("Terms of Service", "Privacy Policy", "Auto-Renewal Terms"),
            (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it).toString() })
        shadowOf(dialog.listView).performItemClick(position)
        idle()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        return opened.dataString!!
    }

    @Test
    fun theLegalLinksOpenTheTerms() {
        assertEquals(app.getString(R.string.url_app_terms_of_service), legalLink(0))
    }

    @Test
    fun thePrivacyPolicyOpensFromTheLegalLinks() {
        assertEquals(app.getString(R.string.url_app_privacy_policy), legalLink(1))
    }

    @Test
    fun theBackendsSettingsShowThePrivacySettingsRowWhichOpensThem() {
        // Set before the component is built, and cleared in finally so that later tests do not
        // inherit this address.
        System.setProperty("start.backend", server.baseUrl)
        try {
            // A fresh component replaces the bindings the application made at start, so its
            // dependencies are rebuilt while the property is set.
            DaggerAppComponent.builder().applicationModule(ApplicationModule(app)).build().inject(app)
            val activity = open()
            // The row's visibility is set once the settings have loaded.
            repeat(250) { if (activity.lifecycleScope.coroutineContext.job.children.any()) { Thread.sleep(20); idle() } }
            // If loading never ends, the test fails here rather than later on the visibility
            // check.
            assertFalse(activity.lifecycleScope.coroutineContext.job.children.any())
            assertTrue(activity.findViewById<View>(R.id.privacy_settings_textview).isShown)
            assertEquals(PrivacySettingsActivity::class.java.name, activity.tapRow(R.id.privacy_settings_textview)!!.component!!.className)
        } finally {
            System.clearProperty("start.backend")
        }
    }

    @Test
    fun restoreOpensTheRestoreScreenWhoseWebSignInAsksTheBackend() {
        System.setProperty("start.backend", server.baseUrl)
        try {
            DaggerAppComponent.builder().applicationModule(ApplicationModule(app)).build().inject(app)
            val activity = open()
            // The restore row is the parent view of the flag frame layout.
            val restore = activity.findViewById<View>(R.id.restore_purchases_item_flag_framelayout).parent as View
            restore.performClick()
            idle()
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(RestoreSubscriptionActivity::class.java.name, intent.component!!.className)

            // The store finds nothing, so the screen offers the web sign-in; the backend knows no such account.
            ShadowChoreographer.setPaused(true)
            val controller = Robolectric.buildActivity(RestoreSubscriptionActivity::class.java, intent).setup()
            val screen = controller.get()
            // Waits, up to 500 rounds of 10 ms, until the view model's state is the web
            // subscription dialog.
            repeat(500) { if (screen.viewModel.state.value != SubscriptionDialog.WebSubscriptionDialog.INSTANCE) { Thread.sleep(10); idle() } }
            screen.viewModel.signIn("nobody@mail.example", "secret")
            // A failed sign-in finishes the screen; this waits for that and then checks the toast.
            repeat(500) { if (!screen.isFinishing) { Thread.sleep(10); idle() } }
            assertEquals(app.getString(R.string.sorry_thats_an_incorrect_email_or_password), ShadowToast.getTextOfLatestToast())
            // Its spinner animates for ever: the screen goes with the test, and its last frame runs.
            controller.destroy()
            // Runs 100 ms of main looper time after the destroy, so work the destroyed screen had
            // queued runs within this test.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        } finally {
            System.clearProperty("start.backend")
        }
    }

    @Test
    fun aPremiumUserKeepsTheOfflineRowWhileTheRestoreCardHides() {
        val activity = open()
        // The store's entitlements as a sync that found a purchase leaves them (the billing stand-in owns nothing).
        val viewModel = ViewModelProvider(activity)[SettingsViewModel::class.java]
        // The private fields are read by name; renaming monopoly or entitlements breaks this test
        // only when it runs.
        val monopoly = SettingsViewModel::class.java.getDeclaredField("monopoly").apply { isAccessible = true }.get(viewModel)
        @Suppress("UNCHECKED_CAST")
        val entitlements = Monopoly::class.java.getDeclaredField("entitlements").apply { isAccessible = true }.get(monopoly) as MutableStateFlow<Set<String>>
        // Setting the flow's value pushes the new set to its collectors; idle lets the screen
        // react to it.
        entitlements.value = setOf("pro")
        idle()

        assertFalse(activity.findViewById<View>(R.id.restore_purchases_item_flag_framelayout).isShown)
        assertTrue(activity.findViewById<View>(R.id.offline_mode_title_textview).isShown)
    }

    @Test
    fun shareAppOffersTheAppsLinkToShare() {
        // Share uses a chooser, whose wrapped intent is the actual send.
        val chooser = open().tapRow(R.id.share_app_textview)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, shared.action)
        // The shared text must equal the string resource exactly.
        assertEquals(app.getString(R.string.check_out_itranslate_the_ultimate_universal_translation_tool_httpswwwitranslatecom),
            shared.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun emailSupportOpensAMailToSupport() {
        // A mail app that takes plain-text sends.
        val mail = ComponentName("org.example.mail", "org.example.mail.Compose")
        // Without an activity that takes text/plain sends, the app would have no target for the
        // mail intent; the component and its filter give it one.
        shadowOf(app.packageManager).addActivityIfNotPresent(mail)
        shadowOf(app.packageManager).addIntentFilterForActivity(mail,
            IntentFilter(Intent.ACTION_SEND, "text/plain").apply { addCategory(Intent.CATEGORY_DEFAULT) })

        val chooser = open().tapRow(R.id.email_support_textview)!!
        @Suppress("DEPRECATION")
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, email.action)
        // EXTRA_EMAIL must hold exactly one address, the support address from resources.
        assertEquals(listOf(app.getString(R.string.support_email_address)), email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    }
}
