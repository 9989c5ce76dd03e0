/*
 * Runs the whole app: MainApplication is injected by a fresh DaggerAppComponent, with the system
 * property start.backend pointing at a local server, and history and favourites are seeded before
 * NavigationActivity starts and its bookmarks tab is clicked. The tests cover newest-first
 * ordering and the favourites page, reopening a tapped entry in TranslationFragment, and deleting
 * an entry through the long-press dialog. Each test instance starts its own server when it is
 * constructed; @After stops it and clears the property.
 */
package com.privelio.itranslate.app.bookmarks

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import at.nk.tools.iTranslate.R
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.translation.TextTranslation
import com.cynolor.translationkit.translation.TextTranslationResult
import com.cynolor.translationkit.translation.Translation
import com.cynolor.translationkit.translation.Translator
import com.privelio.itranslate.app.MainApplication
import com.privelio.itranslate.app.activities.NavigationActivity
import com.privelio.itranslate.app.favorite.FavoriteStore
import com.privelio.itranslate.app.history.TranslationHistoryStore
import com.privelio.itranslate.app.injection.ApplicationModule
import com.privelio.itranslate.app.injection.DaggerAppComponent
import com.privelio.itranslate.app.translation.TranslationFragment
import com.privelio.itranslate.app.translation.idleUntil
import com.privelio.itranslate.app.views.SMInputView
import org.junit.After
import org.junit.Assert.assertEquals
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
import java.util.Date

/** The hub's bookmarks tab, injected by the app's component: history and favourites pages. */
@RunWith(RobolectricTestRunner::class)
class BookmarksTabTest {

    private val app = RuntimeEnvironment.getApplication() as MainApplication
    /**
     * The server starts on a free port as the instance is built, so it is already up when
     * openBookmarks reads its port.
     */
    private val server = Main(Path.of("stubs/server/data")).apply { start(0) }

    @After
    fun stop() {
        // Clearing the property keeps this test's port from leaking into later tests in the same
        // JVM.
        System.clearProperty("start.backend")
        server.stop()
    }

    /**
     * Runs ten fixed rounds of idling with 5 ms sleeps, giving work from other threads time to
     * post back; it does not wait for any condition.
     */
    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }

    /**
     * Builds an en-US to German result with every optional field null, the same shape each store
     * expects.
     */
    private fun result(text: String, translated: String) = TextTranslationResult(
        TextTranslation(app.dialectDataSource.getDialect(DialectKey.EN_US), text, null, null, null, null, null, null, null, null),
        TextTranslation(app.dialectDataSource.getDialect(DialectKey.DE), translated, null, null, null, null, null, null, null, null),
        null, null)

    /** Starts the hub with a history of "house" and "hello", and one favourite, and opens its bookmarks tab. */
    private fun openBookmarks(): NavigationActivity {
        // The address carries this test's server port, so it is set per test before the component
        // is built and the hub started.
        System.setProperty("start.backend", "http://127.0.0.1:${server.port()}")
        // A new component per test injects the app again, so what it provides is rebuilt for this
        // test's backend.
        DaggerAppComponent.builder().applicationModule(ApplicationModule(app)).build().inject(app)
        val history = TranslationHistoryStore(app, app.dialectDataSource)
        // "house" is saved before "hello", so a newest-first list shows hello first.
        for ((text, translated) in listOf("house" to "Haus", "hello" to "hallo")) {
            history.save(result(text, translated), Translation.InputType.APPLICATION, Translator.Store.Type.TEXT, Date(), {}, { throw it })
        }
        // The favourite goes to a separate store, so it shows on the favourites page only and not
        // in the history.
        FavoriteStore(app, app.dialectDataSource).save(result("tree", "Baum"), Translation.InputType.APPLICATION, Date(), {}, { throw AssertionError(it) })

        val hub = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        idle()
        // Opening the tab is a click on its navigation item; the idle that follows lets its pages
        // resume.
        hub.findViewById<View>(R.id.navigation_item_bookmarks).performClick()
        idle()
        return hub
    }

    private fun NavigationActivity.shownList(): ListView {
        val pager = findViewById<ViewPager>(R.id.viewpager)
        // Picks the resumed page that matches the pager: a FavoritesFragment when the current item
        // is 1, otherwise a page that isn't one; first throws if no page matches.
        val page = supportFragmentManager.findFragmentById(R.id.fragment_container)!!.childFragmentManager.fragments
            .first { it.isResumed && (it is FavoritesFragment) == (pager.currentItem == 1) }
        // Both pages use the same list id, so the page chosen above decides which list comes back.
        return page.requireView().findViewById(R.id.history_list_view)
    }

    /**
     * Reads each adapter item as a BookmarkEntry and takes its input text; the cast fails if the
     * adapter holds anything else.
     */
    private fun ListView.entries() = (0 until adapter.count).map { (adapter.getItem(it) as com.privelio.itranslate.app.model.BookmarkEntry).inputText }

    @Test
    fun theTabListsTheHistoryNewestFirstAndTheFavouritesOnTheirPage() {
        val hub = openBookmarks()
        assertEquals(listOf("hello", "house"), hub.shownList().entries())
        // The tab's toolbar and tab strip take the theme's toolbar colour.
        val tabs = hub.findViewById<View>(R.id.tabs)
        // Both backgrounds must be ColorDrawables, or the casts throw before the colours are
        // compared.
        assertEquals((tabs.background as ColorDrawable).color, (hub.findViewById<View>(R.id.toolbar).background as ColorDrawable).color)

        // Page 1 is the favourites page, which shownList detects through pager.currentItem.
        hub.findViewById<ViewPager>(R.id.viewpager).currentItem = 1
        idle()
        assertEquals(listOf("tree"), hub.shownList().entries())
    }

    @Test
    fun tappingAnEntryReopensItInTheTextTab() {
        val hub = openBookmarks()
        val list = hub.shownList()
        // Position 1 is "house", the older of the two history entries.
        list.performItemClick(list.adapter.getView(1, null, list), 1, 1)
        idle()

        val tab = hub.supportFragmentManager.findFragmentById(R.id.fragment_container)
        // The message is the fragment's toString, so a failure shows which fragment was there.
        assertTrue("$tab", tab is TranslationFragment)
        val view = tab!!.requireView()
        // The translation fills in after the tap, so the test idles until the lower field shows
        // "Haus" before checking both fields.
        idleUntil { view.findViewById<SMInputView>(R.id.lower_text_input_container).text == "Haus" }
        assertEquals("house", view.findViewById<SMInputView>(R.id.upper_text_input_container).text)
        assertEquals("Haus", view.findViewById<SMInputView>(R.id.lower_text_input_container).text)
    }

    @Test
    fun aLongPressAndYesDeletesTheEntry() {
        val hub = openBookmarks()
        val list = hub.shownList()
        // Calls the long-click listener directly for position 0, the newest entry "hello".
        list.onItemLongClickListener.onItemLongClick(list, list.adapter.getView(0, null, list), 0, 0)
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        // The same ListView updates in place, and a new store over the same app shows that the
        // delete reached storage.
        assertEquals(listOf("house"), list.entries())
        assertEquals(listOf("house"), TranslationHistoryStore(app, app.dialectDataSource).getAll().map { it.text })
    }
}
