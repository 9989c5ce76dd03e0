/*
 * Drives PhrasebookFragment inside PhrasebookHost with the real application, choosing dialects
 * through the app's dialect data source for the phrasebook's own app slot. Loads finish on a
 * background thread, so each check first waits with settle. texts() lays a list out before reading
 * its rows: a category or header row yields its title, a phrase row its source then target text.
 * Tests cover listing, dialect fallback, search states, copy, share, back navigation, expanded
 * rows across a search, the shipped data and the favourite toggle.
 */
package com.privelio.itranslate.app.phrasebook

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import at.nk.tools.iTranslate.databinding.PhrasebookItemLayoutBinding
import at.nk.tools.iTranslate.R
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.dialects.toDialect
import com.cynolor.translationkit.translation.Translation
import com.privelio.itranslate.app.MainApplication
import com.privelio.itranslate.app.favorite.FavoriteStore
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The phrasebook tab as the app injects it, over a small phrasebook database. */
@RunWith(RobolectricTestRunner::class)
class PhrasebookTabTest {
    private val app = RuntimeEnvironment.getApplication() as MainApplication

    @Before
    fun installDatabase() = PhrasebookDatabase.install(app)

    /**
     * Selections go to MAIN_DORBENO; the fallback test shows that a selection for MAIN leaves the
     * phrasebook as it is.
     */
    private fun select(key: DialectKey, position: Translation.Position) =
        app.dialectDataSource.trySelectDialect(key.toDialect(), position, Translation.App.MAIN_DORBENO)

    /** Runs the main looper until the loads on the tab's background thread have landed. */
    private fun settle(millis: Long = 5000, until: () -> Boolean) {
        // Polls until the condition holds or millis pass; the real sleep gives the loader thread
        // time to post, and the final idle runs whatever it posted after the last check. With a
        // condition of false, this is a plain wait of millis, for example 300 ms.
        val end = System.currentTimeMillis() + millis
        while (!until() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun RecyclerView.texts(): List<String> {
        // Without a measure and layout pass the list creates no child views; 1080 by 4000 pixels
        // leaves room for every row of these short lists.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return (0 until childCount).flatMap { i ->
            val row = getChildAt(i)
            // Phrase rows carry a data binding and give two texts, source then translation; header
            // and category rows have none and give their title view instead.
            val phrase = DataBindingUtil.getBinding<PhrasebookItemLayoutBinding>(row)
            if (phrase != null) listOf(phrase.originalText.text.toString(), phrase.translatedText.text.toString())
            else listOf(row.findViewById<TextView>(R.id.title).text.toString())
        }
    }

    @Test
    fun theTabShowsItsCategoriesAndACategorysPhrasesInTheChosenLanguage() {
        select(DialectKey.EN_US, Translation.Position.SOURCE)
        select(DialectKey.DE, Translation.Position.TARGET)
        val host = Robolectric.buildActivity(PhrasebookHost::class.java).setup().get()
        val root = host.fragment.requireView()
        val categories = root.findViewById<RecyclerView>(R.id.primary_list)
        // The category adapter is filled asynchronously, so the test waits until it reports items.
        settle { (categories.adapter?.itemCount ?: 0) > 0 }

        assertEquals(listOf("Greetings", "Food"), categories.texts())
        assertEquals(View.VISIBLE, categories.visibility)

        // Lays the list out again so that child 0 exists to receive the click.
        categories.texts()
        categories.getChildAt(0).performClick()
        val phrases = root.findViewById<RecyclerView>(R.id.secondary_list)
        settle { (phrases.adapter?.itemCount ?: 0) > 0 }

        // The section header, then each phrase in English with its German translation.
        assertEquals(listOf("Hello", "Good morning", "Guten Morgen", "Good night", "Gute Nacht"), phrases.texts())
        assertEquals(View.VISIBLE, phrases.visibility)
        // Opening a category hides the category list as INVISIBLE, not GONE, and the toolbar title
        // becomes the category's title.
        assertEquals(View.INVISIBLE, categories.visibility)
        assertEquals("Greetings", host.toolbarTitle)
    }

    private fun launch(): PhrasebookHost {
        val host = Robolectric.buildActivity(PhrasebookHost::class.java).setup().get()
        val categories = host.fragment.requireView().findViewById<RecyclerView>(R.id.primary_list)
        settle { (categories.adapter?.itemCount ?: 0) > 0 }
        return host
    }

    private fun PhrasebookHost.list(id: Int) = fragment.requireView().findViewById<RecyclerView>(id)

    /** The tab with English phrases translated to German, the first category open and laid out. */
    private fun openGreetingsInGerman(): PhrasebookHost {
        select(DialectKey.EN_US, Translation.Position.SOURCE)
        select(DialectKey.DE, Translation.Position.TARGET)
        val host = launch()
        host.list(R.id.primary_list).getChildAt(0).performClick()
        val phrases = host.list(R.id.secondary_list)
        settle { (phrases.adapter?.itemCount ?: 0) > 0 }
        // Lays the phrase list out so rows can be reached by child index: child 0 is the Hello
        // header and child 1 is Good morning.
        phrases.texts()
        return host
    }

    @Test
    fun anUnsupportedDialectFallsBackOnItsOwnSideAndOnlyPhrasebookChangesReloadTheCategories() {
        select(DialectKey.DE, Translation.Position.SOURCE)
        // Bosnian has no phrasebook: the target alone falls back to English.
        select(DialectKey.BS, Translation.Position.TARGET)
        val host = launch()
        val pair = app.dialectDataSource.getDialectPair(Translation.App.MAIN_DORBENO)
        // Only the unsupported side changes: the German source stays and the Bosnian target
        // becomes English, and the categories come in German, the source language.
        assertEquals(DialectKey.DE to DialectKey.EN_US, pair.source.key to pair.target.key)
        assertEquals(listOf("Grüße", "Essen"), host.list(R.id.primary_list).texts())

        // Another screen's dialects leave the phrasebook as it is.
        app.dialectDataSource.trySelectDialect(DialectKey.ZH_CN.toDialect(), Translation.Position.SOURCE, Translation.App.MAIN)
        // A fixed wait, so any reload triggered by the MAIN selection would have landed before the
        // titles are read.
        settle(300) { false }
        assertEquals(listOf("Grüße", "Essen"), host.list(R.id.primary_list).texts())

        select(DialectKey.ZH_CN, Translation.Position.SOURCE)
        // Polls on the first title, because the reload after a phrasebook-side change is
        // asynchronous.
        settle { host.list(R.id.primary_list).texts().firstOrNull() == "问候" }
        assertEquals(listOf("问候", "食物"), host.list(R.id.primary_list).texts())
    }

    @Test
    fun aSearchShowsOnlyMatchingPhrasesAnEmptyOneThePlaceholderAndClearingItTheCategories() {
        select(DialectKey.EN_US, Translation.Position.SOURCE)
        select(DialectKey.DE, Translation.Position.TARGET)
        val host = launch()
        // The activity-scoped view model; the assertions below hold because the fragment observes
        // this same instance, so the search is driven by calling it directly.
        val viewModel = ViewModelProvider(host)[PhrasebookViewModel::class.java]
        val phrases = host.list(R.id.secondary_list)
        val placeholder = host.fragment.requireView().findViewById<View>(R.id.placeholder)

        // Only Good night contains "night", so just the Hello section remains, holding that one
        // phrase.
        viewModel.onSearchTextChanged("night")
        settle { (phrases.adapter?.itemCount ?: 0) > 0 }
        // Sections without a match are left out of the list.
        assertEquals(listOf("Hello", "Good night", "Gute Nacht"), phrases.texts())
        // While results show, the category list is INVISIBLE and the placeholder is GONE.
        assertEquals(View.INVISIBLE, host.list(R.id.primary_list).visibility)
        assertEquals(View.GONE, placeholder.visibility)

        viewModel.onSearchTextChanged("xyz")
        settle { placeholder.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, placeholder.visibility)
        assertEquals(View.INVISIBLE, phrases.visibility)

        viewModel.onSearchTextChanged("")
        settle(300) { false }
        // An empty query clears the results to null and brings the category list back.
        assertNull(viewModel.translations.value)
        assertEquals(View.GONE, placeholder.visibility)
        assertEquals(View.VISIBLE, host.list(R.id.primary_list).visibility)
    }

    @Test
    fun aPhraseIsCopiedOrSharedAndBackLeavesTheCategoryForTheCategoryList() {
        val host = openGreetingsInGerman()
        val phrases = host.list(R.id.secondary_list)
        // Index 1, because row 0 is the section header.
        val morning = DataBindingUtil.getBinding<PhrasebookItemLayoutBinding>(phrases.getChildAt(1))!!

        // In this row layout the binding's favoriteButton copies the translated text to the
        // clipboard and shows a toast.
        morning.favoriteButton.performClick()
        val clipboard = host.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("Guten Morgen", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("The text is now in your clipboard.", ShadowToast.getTextOfLatestToast())

        // deleteButton starts a chooser wrapping an ACTION_SEND whose text is the translation and
        // whose title is Share.
        morning.deleteButton.performClick()
        val chooser = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("Guten Morgen" to "Share", send.getStringExtra(Intent.EXTRA_TEXT) to send.getStringExtra(Intent.EXTRA_TITLE))

        // Back through the dispatcher closes the open category, and the toolbar title returns to
        // the tab's own.
        host.onBackPressedDispatcher.onBackPressed()
        settle(300) { false }
        assertEquals(View.VISIBLE, host.list(R.id.primary_list).visibility)
        assertEquals(View.INVISIBLE, phrases.visibility)
        assertEquals("Phrasebook", host.toolbarTitle)
    }

    @Test
    fun aPhraseOpenedBeforeASearchLeavesNoOtherPhraseOpenAfterIt() {
        val host = openGreetingsInGerman()
        val phrases = host.list(R.id.secondary_list)
        fun row(i: Int) = DataBindingUtil.getBinding<PhrasebookItemLayoutBinding>(phrases.getChildAt(i))!!
        // Tapping a row expands it; two seconds of looper time let delayed work from the tap run
        // before its content group is checked.
        row(1).root.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        phrases.texts()
        assertEquals(View.VISIBLE, row(1).contentGroup.visibility)

        // After the search the list holds Hello and Good night, so row 1 now shows a different
        // phrase at the position of the one expanded before, and it must not come back expanded.
        ViewModelProvider(host)[PhrasebookViewModel::class.java].onSearchTextChanged("night")
        settle { phrases.texts() == listOf("Hello", "Good night", "Gute Nacht") }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertEquals(listOf("Hello", "Good night", "Gute Nacht"), phrases.texts())
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertNotEquals(View.VISIBLE, row(1).contentGroup.visibility)
    }

    @Test
    fun withoutAnInstalledDatabaseTheTabListsTheShippedCategoriesAndTransliteratedPhrases() {
        // Removes the installed database file, so the tab must list the categories and phrases
        // shipped with the app.
        app.getDatabasePath("Dorbeno.db").delete()
        select(DialectKey.EN_US, Translation.Position.SOURCE)
        select(DialectKey.JA, Translation.Position.TARGET)
        val host = launch()
        assertEquals(listOf("Greetings", "Eating Out", "Directions"), host.list(R.id.primary_list).texts())

        host.list(R.id.primary_list).getChildAt(0).performClick()
        val phrases = host.list(R.id.secondary_list)
        settle { (phrases.adapter?.itemCount ?: 0) > 0 }
        assertEquals(listOf("Basics", "Hello", "こんにちは", "Thank you", "ありがとう", "Goodbye", "さようなら"), phrases.texts())
    }

    @Test
    fun aStarredPhraseIsKeptAsAFavouriteAndASecondTapRemovesIt() {
        val host = openGreetingsInGerman()
        val phrases = host.list(R.id.secondary_list)
        val viewModel = ViewModelProvider(host)[PhrasebookViewModel::class.java]
        // The first phrase of the first section, Good morning.
        val morning = viewModel.translations.value!!.values.first()[0]
        // A separate store over the same application and data source, reading back what the tab
        // wrote.
        val favorites = FavoriteStore(app, app.dialectDataSource)

        // The star (the row's favourite toggle, the view its binding holds as copyButton) shows the state.
        fun star() = DataBindingUtil.getBinding<PhrasebookItemLayoutBinding>(phrases.getChildAt(1))!!.copyButton
        // The resource id that the star's current drawable was created from.
        fun starIcon() = shadowOf(star().drawable).createdFromResId
        assertEquals(R.drawable.ic_favorite_border_24dp, starIcon())
        star().performClick()
        // The tab's favourite is found under input type VOICE_TEXT, with the phrase's source and
        // target as text and translation.
        val record = favorites.findRecord(morning, Translation.InputType.VOICE_TEXT)
        assertNotNull(record)
        assertEquals("Good morning" to "Guten Morgen", record!!.text to record.translated)

        // The icon changes only after the list rebinds, so the test waits and lays the list out
        // again before checking it.
        settle(300) { false }
        phrases.texts()
        assertEquals(R.drawable.ic_favorite_24dp, starIcon())
        star().performClick()
        assertNull(favorites.findRecord(morning, Translation.InputType.VOICE_TEXT))
        settle(300) { false }
        phrases.texts()
        assertEquals(R.drawable.ic_favorite_border_24dp, starIcon())
    }
}
