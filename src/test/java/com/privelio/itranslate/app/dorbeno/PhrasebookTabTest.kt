package com.privelio.itranslate.app.dorbeno

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import at.nk.tools.iTranslate.databinding.DorbenoItemLayoutBinding
import at.nk.tools.iTranslate.R
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.dialects.toDialect
import com.cynolor.translationkit.translation.Translation
import com.privelio.itranslate.app.MainApplication
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The phrasebook tab as the app injects it, over a small phrasebook database. */
@RunWith(RobolectricTestRunner::class)
class PhrasebookTabTest {
    private val app = RuntimeEnvironment.getApplication() as MainApplication

    @Before
    fun installDatabase() = PhrasebookDatabase.install(app)

    private fun select(key: DialectKey, position: Translation.Position) =
        app.dialectDataSource.trySelectDialect(key.toDialect(), position, Translation.App.MAIN_DORBENO)

    /** Runs the main looper until the loads on the tab's background thread have landed. */
    private fun settle(until: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!until() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun RecyclerView.texts(): List<String> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return (0 until childCount).flatMap { i ->
            val row = getChildAt(i)
            val phrase = DataBindingUtil.getBinding<DorbenoItemLayoutBinding>(row)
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
        settle { (categories.adapter?.itemCount ?: 0) > 0 }

        assertEquals(listOf("Greetings", "Food"), categories.texts())
        assertEquals(View.VISIBLE, categories.visibility)

        categories.texts()
        categories.getChildAt(0).performClick()
        val phrases = root.findViewById<RecyclerView>(R.id.secondary_list)
        settle { (phrases.adapter?.itemCount ?: 0) > 0 }

        // The section header, then each phrase in English with its German translation.
        assertEquals(listOf("Hello", "Good morning", "Guten Morgen", "Good night", "Gute Nacht"), phrases.texts())
        assertEquals(View.VISIBLE, phrases.visibility)
        assertEquals(View.INVISIBLE, categories.visibility)
        assertEquals("Greetings", host.toolbarTitle)
    }
}
