/*
 * Runs TranslationFragment inside a small Host activity under Robolectric. For each opening, the
 * app's Dagger component is rebuilt and pointed at a local stub server serving the files under
 * stubs/server/data. open sets the backend address, injects the app, and adds and commits the tab
 * at once; openTab also selects English to German. Each test drives the cards, editor and buttons
 * by clicks, waits with idleUntil or the fixed idle, and checks views, started intents, dialogs,
 * the clipboard and what the server recorded. After each test the backend property is cleared and
 * the server stopped.
 */
package com.privelio.itranslate.app.translation

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import at.nk.tools.iTranslate.R
import com.cynolor.speechkit.view.SpeakerButton
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.dialects.DialectSelection
import com.cynolor.translationkit.translation.Translation
import com.privelio.itranslate.app.MainApplication
import com.privelio.itranslate.app.activities.TranslationSuggestionActivity
import com.privelio.itranslate.app.activities.VoiceRecordingActivity
import com.privelio.itranslate.app.injection.ApplicationModule
import com.privelio.itranslate.app.injection.DaggerAppComponent
import com.privelio.itranslate.app.offlinepacks.downloads.DownloadScope
import com.privelio.itranslate.app.offlinepacks.downloads.OfflinePacksDownloadProgressActivity
import com.privelio.itranslate.app.model.Completion
import com.privelio.itranslate.app.views.SMInputView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.Main
import java.nio.file.Path
import java.time.Duration

/** The hub's text tab, injected by the app's component, against the server replacement. */
@RunWith(RobolectricTestRunner::class)
class TextTabTest {

    /** Stands in for the hub: the two interfaces the tab asks of its host. */
    class Host : AppCompatActivity(), TranslationFragment.FragmentInteractionListener, DialectSelection {
        /**
         * The theme is applied before super.onCreate so the tab's views inflate against it.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.ItranslateTheme)
            super.onCreate(savedInstanceState)
            // The container gets the id into which open's fragment transaction adds the tab.
            setContentView(FrameLayout(this).apply { id = R.id.fragment_container })
        }
        override fun setupToolbar(layout: Int, title: String?, showLogo: Boolean, tabLayout: Int?) {}
        /**
         * No state is kept, so the tab always starts fresh.
         */
        override fun getFragmentState(fragment: Fragment): Bundle? = null
        override fun restoreFragmentState(fragment: Fragment, state: Bundle) {}
        override fun showBottomNavigation() {}
        override fun hideBottomNavigation() {}
        override fun refreshNavigationColors() {}
        /**
         * Does nothing; the tests change dialects through the data source instead.
         */
        override fun openDialectPicker(position: Translation.Position, app: Translation.App, featureFilter: Dialect.Feature, languagesOnly: Boolean) {}
    }

    private val app = RuntimeEnvironment.getApplication() as MainApplication
    /**
     * Port 0 lets the server take a free port, which is read back with port().
     */
    private val server = Main(Path.of("stubs/server/data")).apply { start(0) }

    @After
    fun stop() {
        // Cleared so the address does not carry over into the next test's component.
        System.clearProperty("start.backend")
        server.stop()
    }

    /**
     * Twenty rounds of draining the main looper with a short sleep give background work time to
     * post its results. It waits a fixed time and checks nothing.
     */
    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }

    /** Opens [tab] in a host, the app pointed at [port]. */
    private fun open(tab: TranslationFragment, port: Int = server.port()): TranslationFragment {
        // Set before the component is built, so the objects injected into the app are made with
        // this address.
        System.setProperty("start.backend", "http://127.0.0.1:$port")
        DaggerAppComponent.builder().applicationModule(ApplicationModule(app)).build().inject(app)
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // commitNow runs the transaction at once, so the tab's view exists when open returns.
        host.supportFragmentManager.beginTransaction().add(R.id.fragment_container, tab).commitNow()
        return tab
    }

    /** Opens the tab with English to German. */
    private fun openTab(port: Int = server.port()): View {
        val tab = open(TranslationFragment(), port)
        val dialects = tab.dialectDataSource
        // Selects English as source and German as target on the tab's own data source; the idle
        // after it lets the cards pick up the pair.
        dialects.trySelectDialectPair(dialects.getDialect(DialectKey.EN_US), dialects.getDialect(DialectKey.DE), Translation.App.MAIN)
        idle()
        return tab.requireView()
    }

    /** Taps the upper card, types [text] into the editor it opens and presses translate. */
    private fun View.type(text: String) {
        // Tapping the upper card opens the shared editor card, input_view_text_input_container,
        // where the text is typed.
        findViewById<SMInputView>(R.id.upper_text_input_container).performClick()
        // the editor slides open
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        findViewById<SMInputView>(R.id.input_view_text_input_container).editText.setText(text)
        findViewById<Button>(R.id.translate_button).performClick()
    }

    private fun View.card(id: Int) = findViewById<SMInputView>(id)

    /** The host activity the tab sits in. */
    private fun View.host() = generateSequence(context) { (it as? android.content.ContextWrapper)?.baseContext }.filterIsInstance<Host>().first()

    /** German "hallo" came back as "hello", German above and English below. */
    private fun View.assertHalloTranslatedFromGerman() {
        // Waits for the result, then checks that the pair has turned so German is above and
        // English below.
        idleUntil { card(R.id.lower_text_input_container).text == "hello" }
        assertEquals("hello", card(R.id.lower_text_input_container).text)
        assertEquals("hallo", card(R.id.upper_text_input_container).text)
        assertEquals(DialectKey.DE, card(R.id.upper_text_input_container).dialect.key)
        assertEquals(DialectKey.EN_US, card(R.id.lower_text_input_container).dialect.key)
    }

    @Test
    fun typedTextIsTranslated() {
        val tab = openTab()
        // the editor's send button says what it does
        assertEquals("Translate", tab.findViewById<Button>(R.id.translate_button).text.toString())
        // the offline card's switch says what it switches
        assertEquals("Offline mode", tab.findViewById<TextView>(R.id.offlinemode_body_textview).text.toString())
        // its swap, hide and clear buttons, and the card's paste and dictation, show a picture
        for (id in listOf(R.id.switch_languages_button, R.id.hide_input_button, R.id.input_clear_button, R.id.paste_button, R.id.dictation_button)) {
            assertNotNull(tab.findViewById<android.widget.ImageButton>(id).drawable)
        }
        tab.type("hello")

        // The typed English "hello" comes back from the stub server as German "hallo" in the lower
        // card.
        idleUntil { tab.card(R.id.lower_text_input_container).text == "hallo" }
        assertEquals("hallo", tab.card(R.id.lower_text_input_container).text)
        assertEquals("hello", tab.card(R.id.upper_text_input_container).text)
        // The editor closes once the text is sent, so the result shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.main_content_scroll_view).visibility)
        // The input card is made invisible rather than gone, and the scroll view with the result
        // shows.
        assertEquals(View.INVISIBLE, tab.findViewById<View>(R.id.input_container_cardview).visibility)
        assertEquals("hallo", tab.card(R.id.lower_text_input_container).text)
    }

    @Test
    fun aMisspeltWordGetsASuggestionAndAWordOfAnotherLanguageGetsThatLanguage() {
        val tab = openTab()
        tab.type("helo")
        // Waits for the did-you-mean row; the fixed second after it lets the editor finish closing
        // before isShown is checked.
        idleUntil { tab.findViewById<View>(R.id.didyoumean_linearlayout).visibility == View.VISIBLE }
        // the editor closes once the text is sent
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(tab.findViewById<View>(R.id.didyoumean_linearlayout).isShown)
        assertEquals("hello", tab.findViewById<TextView>(R.id.didyoumean_body_textview).text.toString())
        // A misspelling shows only the suggestion, not the wrong-language row.
        assertEquals(View.GONE, tab.findViewById<View>(R.id.wronglanguage_linearlayout).visibility)

        // French "chien" typed as English
        tab.type("chien")
        idleUntil { tab.findViewById<View>(R.id.wronglanguage_linearlayout).visibility == View.VISIBLE }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(tab.findViewById<View>(R.id.wronglanguage_linearlayout).isShown)
        // The wrong-language row replaces the earlier suggestion, which is hidden again.
        assertEquals(View.GONE, tab.findViewById<View>(R.id.didyoumean_linearlayout).visibility)
    }

    @Test
    fun aVerbShowsItsPresentTenseOnBothSidesAndOpensItsConjugations() {
        val tab = openTab()
        tab.type("eat")
        val verbs = tab.findViewById<android.widget.LinearLayout>(R.id.verb_conjugations_linearlayout)
        // Two rows are expected: the English verb and the German one.
        idleUntil { verbs.childCount == 2 }
        fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
        assertEquals(listOf("eat", "essen"), (0..1).map { verbs.getChildAt(it).text(R.id.conjugation_infinitive) })
        val german = verbs.getChildAt(1)
        assertEquals("ich", german.text(R.id.conjugation_first_prefix))
        // The suffixes start with a space because they follow the pronoun in the row.
        assertEquals(" esse", german.text(R.id.conjugation_first_suffix))
        assertEquals(" isst", german.text(R.id.conjugation_third_suffix))

        german.performClick()
        val opened = shadowOf(tab.host()).nextStartedActivity
        assertEquals("com.privelio.itranslate.app.conjugation.ConjugationCardsActivity", opened.component!!.className)
        // The verb is handed over serialized as JSON, so its infinitive shows as a quoted field.
        assertTrue(opened.getStringExtra("EXTRA_SERIALIZED_VERB")!!.contains("\"infinitive\":\"essen\""))
    }

    @Test
    fun aTranslationOffersItsRatingWhichReachesTheServer() {
        val tab = openTab()
        tab.type("hello")
        val prompt = tab.findViewById<TextView>(R.id.translation_rating_textview)
        idleUntil { prompt.text.isNotEmpty() }
        assertEquals("Rate this translation", prompt.text.toString())
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.translation_rating_relativelayout).visibility)
        // each thumb shows a picture and has its own place after the prompt, so each can be tapped
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val (up, down) = listOf(R.id.thumbs_up_imageview, R.id.thumbs_down_imageview).map { tab.findViewById<android.widget.ImageView>(it) }
        // Both thumbs are laid out with a width and sit left to right after the prompt: prompt,
        // then up, then down.
        assertTrue(up.width > 0 && down.width > 0 && prompt.right <= up.left && up.right <= down.left)

        tab.findViewById<View>(R.id.thumbs_up_imageview).performClick()
        idleUntil { server.ratings().isNotEmpty() }
        // The stub server records the rating with the engine, the pair and the thumb given.
        assertEquals(listOf(mapOf("engine" to "itranslate", "from" to "en-US", "to" to "de", "thumbs" to true)), server.ratings())
    }

    @Test
    fun typingAPrefixShowsTheBundledCompletions() {
        val tab = openTab()
        tab.card(R.id.upper_text_input_container).performClick()
        idle()
        tab.card(R.id.input_view_text_input_container).editText.setText("hel")

        // Source (English) matches first, shortest first, then the target's (German).
        val list = tab.findViewById<ListView>(R.id.completions_list_view)
        // The adapter may be null until the first completions arrive.
        idleUntil { (list.adapter?.count ?: 0) > 0 }
        val shown = (0 until list.adapter.count).map {
            list.adapter.getView(it, null, list).findViewById<TextView>(R.id.completion_list_item_title).text.toString()
        }
        // The list comes from the app's bundled tables, not a test database: two English words,
        // then one German.
        assertEquals(listOf("help", "hello", "helfen"), shown)

        // Into Spanish, a tapped completion ends like a pressed Translate: the editor closes and the result stays.
        tab.findViewById<View>(R.id.hide_input_button).performClick()
        // Changes the pair through the app's data source, making Spanish the target before the
        // editor opens again.
        app.dialectDataSource.let { it.trySelectDialectPair(it.getDialect(DialectKey.EN_US), it.getDialect(DialectKey.ES_ES), Translation.App.MAIN) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        tab.card(R.id.upper_text_input_container).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        tab.card(R.id.input_view_text_input_container).editText.setText("hou")
        // Position of "house" in the current list, or null while the completions for "hou" are not
        // loaded yet.
        fun house() = (0 until list.adapter.count).firstOrNull { (list.adapter.getItem(it) as Completion).name == "house" }
        idleUntil { house() != null }
        // A null view and id 0 are passed; the position alone picks the completion.
        list.performItemClick(null, house()!!, 0)
        idleUntil { tab.card(R.id.lower_text_input_container).text == "casa" }
        assertEquals("casa", tab.card(R.id.lower_text_input_container).text)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.INVISIBLE, tab.findViewById<View>(R.id.input_container_cardview).visibility)
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.main_content_scroll_view).visibility)
        assertEquals("casa", tab.card(R.id.lower_text_input_container).text)
    }

    @Test
    fun aTextHandedOverIsTranslatedOnOpening() {
        // As the hub opens the tab for a shared text: dialects and text in the arguments.
        val tab = open(TranslationFragment.newInstance("en-US", "hello", "de")).requireView()

        // The dialects and text in the arguments make the tab translate without any tap.
        idleUntil { tab.card(R.id.lower_text_input_container).text == "hallo" }
        assertEquals("hallo", tab.card(R.id.lower_text_input_container).text)
        assertEquals(DialectKey.EN_US, tab.card(R.id.upper_text_input_container).dialect.key)
    }

    @Test
    fun theTranslationCanBeSpoken() {
        val tab = openTab()
        tab.type("hello")
        idleUntil { tab.card(R.id.lower_text_input_container).text == "hallo" }

        // The speaker appears for the shown result and asks the speech server for it when tapped.
        val speaker = tab.card(R.id.lower_text_input_container).findViewById<SpeakerButton>(R.id.tts_speakerbutton)
        assertEquals(View.VISIBLE, speaker.visibility)
        speaker.performClick()
        idleUntil { speaker.state != SpeakerButton.State.IDLE }
        // The speaker's state leaving IDLE shows the tap started a request.
        assertEquals(false, speaker.state == SpeakerButton.State.IDLE)
    }

    @Test
    fun swappingTurnsThePairAroundAndTakesTheTranslationAsInput() {
        val tab = openTab()
        tab.type("hello")
        idleUntil { tab.card(R.id.lower_text_input_container).text == "hallo" }

        tab.findViewById<View>(R.id.switch_languages_button).performClick()
        idle()
        assertEquals(DialectKey.DE, tab.card(R.id.upper_text_input_container).dialect.key)
        assertEquals(DialectKey.EN_US, tab.card(R.id.lower_text_input_container).dialect.key)
        // After the swap, the former result "hallo" is the new input.
        assertEquals("hallo", tab.card(R.id.upper_text_input_container).text)
    }

    @Test
    fun anUnreachableServerIsToldAndNothingIsShownAsResult() {
        // Starting and stopping a second server gives a port nothing listens on, so the tab's
        // requests fail.
        val closed = Main(Path.of("stubs/server/data")).apply { start(0) }
        val port = closed.port()
        closed.stop()
        val tab = openTab(port)
        tab.type("hello")

        idleUntil { ShadowDialog.getLatestDialog() != null }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        assertEquals(app.getString(R.string.oops_something_went_wrong_the_server_is_currently_unreachable_dont_worry_we_are_on_the_case), message)
        // The failure leaves the lower card empty instead of showing a result.
        assertEquals("", tab.card(R.id.lower_text_input_container).text)
    }

    @Test
    fun grantingTheMicrophoneStartsTheDictationItWasAskedFor() {
        val tab = openTab()
        tab.card(R.id.upper_text_input_container).findViewById<View>(R.id.dictation_button).performClick()
        idle()

        // Android hands the answer to the screen that asked; the tab then opens the dictation.
        val host = tab.host()
        // Robolectric records the permission request but sends no answer. The test grants the
        // permission and calls onRequestPermissionsResult with the recorded request code itself.
        val request = shadowOf(host).lastRequestedPermission
        shadowOf(host).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(android.content.pm.PackageManager.PERMISSION_GRANTED))
        idle()
        val dictation = shadowOf(host).nextStartedActivity
        assertEquals(VoiceRecordingActivity::class.java.name, dictation.component!!.className)
        // The dictation is started for the upper card's language, English.
        assertEquals("en-US", dictation.getStringExtra(VoiceRecordingActivity.dialectKeyExtra))
    }

    @Test
    fun theUpdateDialogOpensThePackDownloadForAllUpdates() {
        val tab = openTab()
        tab.findViewById<View>(R.id.update_button).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        // the download screen reads the scope it is handed under the type it expects
        val host = tab.host()
        val download = shadowOf(host).nextStartedActivity
        assertEquals(OfflinePacksDownloadProgressActivity::class.java.name, download.component!!.className)
        // ALL_UPDATES is the scope handed over by the update dialog's positive button.
        assertEquals(DownloadScope.ALL_UPDATES, download.getSerializableExtra("EXTRA_DOWNLOAD_MODE", DownloadScope::class.java))
    }

    @Test
    fun theResultsMeaningsAndActionsCopyShareAndFavourite() {
        val tab = openTab()
        tab.type("house")
        idleUntil { tab.card(R.id.lower_text_input_container).text == "Haus" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // The dictionary part: the word class once, then each meaning.
        val meanings = tab.findViewById<android.view.ViewGroup>(R.id.translation_meanings_linearlayout)
        val texts = (0 until meanings.childCount).map { meanings.getChildAt(it) }.mapNotNull {
            it.findViewById<TextView>(R.id.meaning_body_textview)?.text?.toString()
                ?: it.findViewById<TextView>(R.id.translation_list_item_class_text_view)?.text?.toString()
        }
        // The word class comes once, first, then each meaning in order.
        assertEquals(listOf("noun", "Haus", "Gebäude"), texts)

        // A meaning's sheet copies that meaning.
        val clipboard = app.getSystemService(android.content.ClipboardManager::class.java)
        // Child 2 is the second meaning, "Gebäude", after the class row and "Haus".
        meanings.getChildAt(2).findViewById<View>(R.id.meaning_entry_tab_container).performClick()
        idle()
        val sheet = ShadowDialog.getLatestDialog()
        assertEquals("Gebäude", sheet.findViewById<TextView>(R.id.bottomsheet_meaning_title).text.toString())
        sheet.findViewById<View>(R.id.bottomsheet_meaning_copy_layout).performClick()
        idle()
        assertEquals("Gebäude", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // The result's own actions: copy, share, favourite.
        val actions = tab.findViewById<View>(R.id.translation_widget_cardview)
        // they show a picture each and stand below the result, not over it
        for (id in listOf(R.id.widget_action_copy, R.id.widget_action_maximize, R.id.widget_action_share)) {
            assertNotNull(actions.findViewById<android.widget.ImageView>(id).drawable)
        }
        // The clear action's row starts at or below the lower card's bottom, so the actions do not
        // cover the result.
        assertTrue((actions.findViewById<View>(R.id.widget_action_clear).parent as View).top >= tab.card(R.id.lower_text_input_container).bottom)
        actions.findViewById<View>(R.id.widget_action_copy).performClick()
        assertEquals("Haus", clipboard.primaryClip!!.getItemAt(0).text.toString())
        actions.findViewById<View>(R.id.widget_action_share).performClick()
        val host = tab.host()
        val chooser = shadowOf(host).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.action)
        // The share goes through a chooser, which wraps the text intent under EXTRA_INTENT.
        assertEquals("Haus", chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT, android.content.Intent::class.java)!!.getStringExtra(android.content.Intent.EXTRA_TEXT))
        val favourite = actions.findViewById<android.widget.ImageView>(R.id.widget_action_favorite)
        favourite.performClick()
        // One tap fills the favourite icon; the second tap below returns it to the outline.
        idleUntil { shadowOf(favourite.drawable).createdFromResId == R.drawable.ic_favorite_black_48dp }
        assertEquals(R.drawable.ic_favorite_black_48dp, shadowOf(favourite.drawable).createdFromResId)
        favourite.performClick()
        idle()
        assertEquals(R.drawable.ic_favorite_border_black_48dp, shadowOf(favourite.drawable).createdFromResId)
    }

    @Test
    fun wordsDictatedIntoTheLowerCardAreTranslatedFromItsLanguage() {
        val tab = openTab()
        val host = tab.host()
        // Granting the permission up front lets the dictation start without a request.
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        tab.card(R.id.lower_text_input_container).findViewById<View>(R.id.dictation_button).performClick()
        idle()

        // the dictation listens in the lower card's language and answers with what it heard
        val dictation = shadowOf(host).nextStartedActivity
        // The lower card asks for dictation in its own language, German.
        assertEquals("de", dictation.getStringExtra(VoiceRecordingActivity.dialectKeyExtra))
        val heard = android.content.Intent(dictation).putExtra(VoiceRecordingActivity.textKeyExtra, "hallo")
        // Feeds the heard text back to the host as the dictation activity's result.
        shadowOf(host).receiveResult(dictation, android.app.Activity.RESULT_OK, heard)

        tab.assertHalloTranslatedFromGerman()
    }

    @Test
    fun swappingIsSkippedWithAutoDetectAsSourceAndBothCardsStayShown() {
        val tab = openTab()
        val dialects = app.dialectDataSource
        // Sets auto-detect as the source only; the target stays German.
        dialects.trySelectDialect(dialects.getDialect(DialectKey.AUTO), Translation.Position.SOURCE, Translation.App.MAIN)
        idle()

        tab.findViewById<View>(R.id.switch_languages_button).performClick()
        idle()
        // With auto-detect as the source the swap does nothing: the pair stays AUTO to German.
        assertEquals(DialectKey.AUTO, tab.card(R.id.upper_text_input_container).dialect.key)
        assertEquals(DialectKey.DE, tab.card(R.id.lower_text_input_container).dialect.key)
        assertEquals(View.VISIBLE, tab.card(R.id.upper_text_input_container).visibility)
        assertEquals(View.VISIBLE, tab.card(R.id.lower_text_input_container).visibility)
    }

    @Test
    fun textTypedIntoTheLowerCardIsTranslatedFromItsLanguageWhichBecomesTheSource() {
        val tab = openTab()
        tab.findViewById<SMInputView>(R.id.lower_text_input_container).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        tab.findViewById<SMInputView>(R.id.input_view_text_input_container).editText.setText("hallo")
        idle()
        // The editor opened from the lower card takes that card's language, German, as its source.
        assertEquals(DialectKey.DE, tab.card(R.id.input_view_text_input_container).dialect.key)
        tab.findViewById<Button>(R.id.translate_button).performClick()

        tab.assertHalloTranslatedFromGerman()
    }

    @Test
    fun theWrongButtonOfAnAttributedResultOpensTheCorrectionScreen() {
        // a result as a bookmark hands it over, with the provider's attribution and a correction offer
        val response = """{"source":{"dialect":"en-US","text":"house"},"target":{"dialect":"de","text":"Haus",""" +
            """"footer":{"type":"translated_by"},"attribution":{"provider":"microsoft"},"contribution":{"display":"Wrong?"}}}"""
        // The tab is opened with this result as the fourth argument; the idle after it lets the
        // tab lay the result out.
        val tab = open(TranslationFragment.newInstance("en-US", "house", "de", response)).requireView()
        idle()
        val wrong = tab.findViewById<View>(R.id.wrong_button)
        assertEquals(View.VISIBLE, wrong.visibility)
        // The button must carry some text, whatever its wording.
        assertTrue((wrong as Button).text.isNotBlank())

        wrong.performClick()
        val opened = shadowOf(tab.host()).nextStartedActivity
        assertEquals(TranslationSuggestionActivity::class.java.name, opened.component!!.className)
        // The correction screen receives the target text of the result.
        assertEquals("Haus", opened.getStringExtra(TranslationSuggestionActivity.targetTextKey))
    }
}
