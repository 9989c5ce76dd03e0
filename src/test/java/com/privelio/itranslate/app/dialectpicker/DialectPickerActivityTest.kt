/*
 * Drives the dialect picker screen under Robolectric with the app's own MainApplication, so the
 * dialect data source and preferences it writes are the ones later pickers in the same test read
 * back. Each test opens the screen through open, which builds and sets up the activity from
 * DialectPickerActivity.createIntent and drains the main looper, then reads the list through rows,
 * which binds every adapter position into a fresh holder whose views the test clicks. The tests
 * cover selection per side and the recently used section, search and its count header, narrowing
 * by feature and languagesOnly, the pack download offer leading to the paywall, speech rate and
 * voice storage, and the download offer surviving recreation.
 */
package com.privelio.itranslate.app.dialectpicker

import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import at.nk.tools.iTranslate.R
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationappkit.DialectPreferences
import com.cynolor.translationkit.translation.Translation
import com.privelio.itranslate.app.MainApplication
import com.privelio.itranslate.app.offlinepacks.downloads.OfflinePacksDownloadDialogFragment
import com.privelio.itranslate.app.subscriptions.activity.ProActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The dialect picker as the hub opens it, injected by the app's component. */
@RunWith(RobolectricTestRunner::class)
class DialectPickerActivityTest {

    /**
     * The cast requires the runner's application to be a MainApplication; dialectDataSource on it
     * is used both to look up dialects and to check what a pick stored.
     */
    private val app = RuntimeEnvironment.getApplication() as MainApplication

    /**
     * languagesOnly defaults to false, so most tests see every dialect; the picker is always
     * opened for Translation.App.MAIN.
     */
    private fun open(position: Translation.Position, feature: Dialect.Feature, languagesOnly: Boolean = false): DialectPickerActivity {
        val intent = DialectPickerActivity.createIntent(app, position, Translation.App.MAIN, feature, languagesOnly)
        val activity = Robolectric.buildActivity(DialectPickerActivity::class.java, intent).setup().get()
        // Idling the main looper runs the work posted during setup, so the list is filled before a
        // test reads it.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** Each row of the list as the adapter binds it: the row's text, or its kind. */
    private fun rows(list: RecyclerView): List<Pair<String, RecyclerView.ViewHolder>> {
        // The !! fails the test if setup left the list without an adapter.
        val adapter = list.adapter!!
        // Every position is created and bound here, not only the rows the RecyclerView has laid
        // out, so a row far down the list can still be found by its text and clicked.
        return (0 until adapter.itemCount).map { position ->
            val holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position))
            adapter.onBindViewHolder(holder, position)
            // Dialect rows are named by their secondary button text, headers by their text with "#
            // " in front to set them apart from dialects, and any other kind by its holder's
            // simple class name, e.g. "DetectDialectViewHolder" for the detect row.
            val text = when (holder) {
                is DialectPickerAdapter.DialectItemViewHolder -> holder.itemView.findViewById<TextView>(R.id.secondary_button).text
                is DialectPickerAdapter.HeaderViewHolder -> "# " + holder.itemView.findViewById<TextView>(R.id.header_text).text
                else -> holder.javaClass.simpleName
            }
            // The bound holder is kept beside its text so a test can find a row by name and then
            // click a view inside that same holder.
            text.toString() to holder
        }
    }

    @Test
    fun pickingADialectSelectsItForThatSideAndCloses() {
        // The source side is opened with the text feature; the title and the detect row checked
        // below belong to that setup.
        val picker = open(Translation.Position.SOURCE, Dialect.Feature.TEXT)
        val german = app.dialectDataSource.getDialect(DialectKey.DE)
        val rows = rows(picker.binding.recyclerView)
        // Compared exactly, trailing space included.
        assertEquals("Translate from ", picker.binding.collapsingToolbar.title)
        assertEquals("DetectDialectViewHolder", rows[0].first)
        // More than 50 rows shows that the full list was built, not just the detect row and the
        // recent section.
        assertTrue(rows.size > 50)

        // German is found by its localized name, so the test does not depend on where German sits
        // in the list.
        rows.first { it.first == german.localizedDialectname }.second.itemView
            .findViewById<TextView>(R.id.secondary_button).performClick()
        // Idling lets the work posted by the click, the selection and the finish, run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle()

        // The selection is read back for the source side of the MAIN app from the same data source
        // the picker wrote to.
        assertEquals(DialectKey.DE, app.dialectDataSource.getDialectForPosition(Translation.Position.SOURCE, Translation.App.MAIN).key)
        assertTrue(picker.isFinishing)
        // the other side keeps its dialect; the picked one now leads the recently used section
        assertEquals("Translate to", open(Translation.Position.TARGET, Dialect.Feature.TEXT).binding.collapsingToolbar.title)
        // A fresh source picker rebuilds its list from the stored state, so the order checked next
        // reflects the pick made in the first picker.
        val again = rows(open(Translation.Position.SOURCE, Dialect.Feature.TEXT).binding.recyclerView).map { it.first }
        // With the "All languages" header at index 3, German is the only entry in the recently
        // used section.
        assertEquals(listOf("DetectDialectViewHolder", "# Recently used", german.localizedDialectname, "# All languages"), again.take(4))
    }

    @Test
    fun searchMatchesDialectAndLanguageNamesOnceAndCountsThem() {
        // The picker is opened only to get its view model; searching below goes through the model
        // directly.
        val picker = open(Translation.Position.TARGET, Dialect.Feature.TEXT)
        // French from France becomes the target's current dialect before the search, so it is both
        // selected and recently used; the duplicate check below depends on this.
        app.dialectDataSource.trySelectDialect(app.dialectDataSource.getDialect(DialectKey.FR_FR), Translation.Position.TARGET, Translation.App.MAIN)
        val model = picker.viewModel
        // The model is configured again, after that selection, with the same side, app and feature
        // the picker was opened with.
        model.configure(Translation.Position.TARGET, Translation.App.MAIN, Dialect.Feature.TEXT, false)

        // Idling the main looper after search lets searchResults carry the new list before it is
        // read; the !! fails the test if no list was posted.
        fun search(text: String): List<DialectPickerItem> {
            model.search(text)
            shadowOf(Looper.getMainLooper()).idle()
            return model.searchResults.value!!
        }

        // The query is in upper case, so matching has to ignore case, as the check below does.
        val found = search("FRENCH")
        // The first result is the count header and is dropped; dialectItem!! then fails the test
        // if any other result is not a dialect row, such as the detect button.
        val names = found.drop(1).map { it.dialectItem!!.dialect }
        assertTrue(names.isNotEmpty())
        // Each hit names French either in its language name or in its dialect name.
        assertTrue(names.all { it.localizedLanguageName.contains("French", ignoreCase = true) || it.localizedDialectname.contains("French", ignoreCase = true) })
        // a recently used dialect is listed once, not again from its recent section
        assertEquals(names.size, names.distinct().size)
        // The header counts only the dialect hits, e.g. four matching dialects give "4 results".
        assertEquals("${names.size} results", found[0].headerText)

        // A query matching nothing yields the header alone, reading "0 results".
        assertEquals(listOf("0 results"), search("zzz").map { it.headerText })
        // An empty query lists the detect button row again, which the non-empty search above did
        // not return.
        assertTrue(search("").any { it.isDetectDialectButton })
    }

    @Test
    fun featureAndLanguagesOnlyNarrowTheList() {
        // getDialectList takes its own feature and languagesOnly arguments, independent of how
        // this picker was opened.
        val model = open(Translation.Position.TARGET, Dialect.Feature.TEXT).viewModel
        // mapNotNull keeps only dialect rows and drops headers and the detect row.
        fun dialects(feature: Dialect.Feature?, languagesOnly: Boolean) =
            model.getDialectList(feature, languagesOnly).mapNotNull { it.dialectItem?.dialect }

        // Every dialect listed for the voice feature supports it.
        val all = dialects(Dialect.Feature.VOICE, false)
        assertTrue(all.all { Dialect.Feature.VOICE in it.features })
        // one dialect per language when only languages are wanted
        val languages = dialects(Dialect.Feature.VOICE, true)
        // As many distinct languages as rows means exactly one dialect per language.
        assertEquals(languages.size, languages.map { it.language }.distinct().size)
        // Strictly fewer rows shows that at least one language has several voice dialects.
        assertTrue(languages.size < all.size)

        // lens rows come without the detect button, and their pack status and menu are hidden
        val lens = model.getDialectList(Dialect.Feature.LENS, false)
        // The lens list carries no detect row.
        assertFalse(lens.any { it.isDetectDialectButton })
        assertTrue(lens.filter { it.dialectItem != null }.all { it.isWebsiteOrLens })

        // without a feature: every dialect, by name, no headers
        val plain = model.getDialectList(null, false)
        // Without a feature the list has neither headers nor a detect row.
        assertTrue(plain.none { it.headerText != null || it.isDetectDialectButton })
        // Matching allDialects in size shows that nothing is filtered out or listed twice.
        assertEquals(app.dialectDataSource.allDialects.size, plain.size)
    }

    @Test
    fun aPackTapOffersTheDownloadAndAFreeUserIsSentToThePaywall() {
        // The target side is opened, so the pack tap below acts on that side's list.
        val picker = open(Translation.Position.TARGET, Dialect.Feature.TEXT)
        // Only the name is kept; the row is looked up by it on the next line.
        val german = app.dialectDataSource.getDialect(DialectKey.DE).localizedDialectname
        rows(picker.binding.recyclerView).first { it.first == german }.second.itemView
            .findViewById<android.view.View>(R.id.offline_pack_status).performClick()
        // Idling lets the download dialog fragment be shown before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()

        // The tag must match the one the picker shows the dialog under; the cast fails the test if
        // no fragment has that tag or it is of another type.
        val dialog = picker.supportFragmentManager.findFragmentByTag("DOWNLOAD_DIALOG_FRAGMENT_TAG") as OfflinePacksDownloadDialogFragment
        val alert = dialog.dialog as AlertDialog
        // The button text is compared in English, as the test application's strings resolve.
        assertEquals("Continue", alert.getButton(DialogInterface.BUTTON_POSITIVE).text)
        // Accepting the offer is the step that would start a download for a subscriber.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // without a subscription nothing is downloaded: the paywall opens instead
        assertEquals(ProActivity::class.java.name, shadowOf(picker).nextStartedActivity.component!!.className)
        // Zero requests queued with the DownloadManager shows the tap reached the paywall and
        // nothing else.
        assertEquals(0, shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).requestCount)
    }

    @Test
    fun aDialectsOptionsSheetStepsTheSpeechRateAndKeepsTheVoiceChosen() {
        // Opened for the target side; the options sheet is reached from German's more icon.
        val picker = open(Translation.Position.TARGET, Dialect.Feature.TEXT)
        val german = app.dialectDataSource.getDialect(DialectKey.DE)
        rows(picker.binding.recyclerView).first { it.first == german.localizedDialectname }.second.itemView
            .findViewById<android.view.View>(R.id.icon_more).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The sheet is looked up by its class's canonical name as tag; !! fails the test if it was
        // not shown.
        val sheet = picker.supportFragmentManager.findFragmentByTag(DialectConfigurationBottomSheet::class.java.canonicalName)!!.requireView()
        assertEquals(german.localizedDialectname, sheet.findViewById<TextView>(R.id.dialect_title).text.toString())
        val speed = sheet.findViewById<TextView>(R.id.playback_speed_text)
        // Before any step the sheet shows the rate as 1.0x.
        assertEquals("1.0x", speed.text.toString())

        // one step up shows 1.25x and stores the rate text-to-speech sends for it
        sheet.findViewById<android.view.View>(R.id.increment_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1.25x", speed.text.toString())
        // The stored value is not the shown multiplier: 1.25x is stored as 0.7, and the zero
        // tolerance makes this an exact match.
        assertEquals(0.7, DialectPreferences(app).getDialect(DialectKey.DE)!!.speed!!, 0.0)

        // a voice chosen keeps the stored rate; the voice buttons carry their words
        assertEquals("Male", sheet.findViewById<TextView>(R.id.voice_male_button).text.toString())
        // Choosing a voice writes the dialect's preferences again.
        sheet.findViewById<android.view.View>(R.id.voice_male_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The preferences are read anew, so the check sees what the voice tap wrote.
        val stored = DialectPreferences(app).getDialect(DialectKey.DE)!!
        assertEquals(Dialect.Voice.Gender.MALE, stored.voice.gender)
        // The rate set before the voice tap is still 0.7.
        assertEquals(0.7, stored.speed!!, 0.0)

        // two steps down from there: 0.75x
        repeat(2) { sheet.findViewById<android.view.View>(R.id.decrement_button).performClick() }
        // Idling after both clicks lets the text and the preference catch up.
        shadowOf(Looper.getMainLooper()).idle()
        // From 1.25x, two steps of 0.25 down give 0.75x; the step size follows from 1.0x to 1.25x
        // above.
        assertEquals("0.75x", speed.text.toString())
        // 0.75x is stored as 0.3.
        assertEquals(0.3, DialectPreferences(app).getDialect(DialectKey.DE)!!.speed!!, 0.0)
    }

    @Test
    fun aPackDownloadOfferStillShowsWhenThePickerIsRecreated() {
        // The controller is built directly instead of through open, since recreate needs the
        // ActivityController rather than the activity.
        val intent = DialectPickerActivity.createIntent(app, Translation.Position.TARGET, Translation.App.MAIN, Dialect.Feature.TEXT, false)
        val controller = Robolectric.buildActivity(DialectPickerActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val german = app.dialectDataSource.getDialect(DialectKey.DE).localizedDialectname
        // Tapping German's pack status opens the download offer that must survive recreation.
        rows(controller.get().binding.recyclerView).first { it.first == german }.second.itemView
            .findViewById<android.view.View>(R.id.offline_pack_status).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // A rotation restores the open offer into the new screen (its fragment is built again by the system).
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = controller.get().supportFragmentManager.findFragmentByTag("DOWNLOAD_DIALOG_FRAGMENT_TAG") as OfflinePacksDownloadDialogFragment
        // The offer's dialog is shown again in the new activity, not only present as a fragment.
        assertTrue((dialog.dialog as AlertDialog).isShowing)
    }
}
