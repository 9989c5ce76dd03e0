package com.privelio.itranslate.app.conjugation

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.ActivityConjugationsBinding
import com.google.android.material.tabs.TabLayout
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.dialects.toDialect
import com.cynolor.translationkit.translation.TextTranslationResultParser
import com.cynolor.translationkit.translation.Verb
import com.dormevan.monopoly.Monopoly
import com.privelio.itranslate.app.MainApplication
import com.privelio.itranslate.app.conjugation.fragments.ConjugationCardFragment
import com.privelio.itranslate.app.proconversion.fragment.ConjugationProConversionFragment
import androidx.databinding.DataBindingUtil
import at.nk.tools.iTranslate.databinding.ConjugationsProBindingBase
import com.privelio.itranslate.app.conjugation.extensions.toConjugationItem
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConjugationTest {
    private val parser = TextTranslationResultParser(object : TextTranslationResultParser.DialectProvider {
        override fun dialectForString(string: String): Dialect? = DialectKey.fromValue(string)?.toDialect()
    })

    private fun modus(name: String, vararg texts: String) =
        """{"name":"$name","conjugations":[${texts.joinToString(",") { """{"text":"$it","pronoun_range":{"start":0,"end":3}}""" }}]}"""

    /** A verb as a translation result carries it to the conjugation screen (EXTRA_VERB_KEY). */
    private val verb = parser.gson.fromJson(
        """{"dialect":"de","infinitive":"gehen","forms":{"present_tense_name":"Präsens","tenses":[
            {"name":"Präteritum","modi":[${modus("Indikativ", "ich ging")}]},
            {"name":"Präsens","modi":[${modus("Indikativ", "ich gehe", "du gehst")},${modus("Konjunktiv", "ich gehe (mög)")}]}]}}""",
        Verb::class.java
    )

    @Test
    fun tenseCardsOpenOnThePresentAndKeepTheChosenModus() {
        val viewModel = ConjugationViewModel(PlayPassAccessProvider(Monopoly(RuntimeEnvironment.getApplication())))
        assertFalse(viewModel.isPremium)

        // The timeline opens on the present tense, wherever it stands among the tenses.
        val present = viewModel.findPresentIndex(verb)
        assertEquals(1, present)
        viewModel.loadForm(verb.forms[present])
        val buttons = viewModel.getForms().value!!
        assertEquals(listOf("Indikativ", "Konjunktiv", null, null, null), buttons.map { it.title })
        assertEquals(listOf(true, false, false, false, false), buttons.map { it.selected })

        // The chosen modus carries over; a tense without it falls back to its last modus.
        viewModel.setSelectedIndex(1)
        viewModel.selectModus(1)
        assertEquals(listOf(false, true), viewModel.getForms().value!!.take(2).map { it.selected })
        viewModel.loadForm(verb.forms[0])
        assertEquals(listOf(true, false), viewModel.getForms().value!!.take(2).map { it.selected })

        val card = verb.forms[1].modi[1].conjugations[0].toConjugationItem()
        assertEquals(listOf("ich", "gehe (mög)", "ich gehe mög"), listOf(card.pronoun, card.verb, card.strippedText))
    }

    private fun open(verbJson: String?) = Robolectric.buildActivity(ConjugationCardsActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ConjugationCardsActivity::class.java)
            .putExtra(ConjugationCardsActivity.EXTRA_VERB_KEY, verbJson)).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }

    private fun rows(activity: ConjugationCardsActivity): List<String> {
        val card = activity.supportFragmentManager.fragments.filterIsInstance<ConjugationCardFragment>().single()
        val list = card.requireView().findViewById<RecyclerView>(R.id.conjugations_list)
        return (0 until list.childCount).map { i ->
            val row = list.getChildAt(i) as ViewGroup
            "${(row.getChildAt(0) as TextView).text.trim()} ${(row.getChildAt(1) as TextView).text.trim()}"
        }
    }

    /** The text tab opens the screen for a translated verb: one tab per tense, cards of the present first. */
    @Test
    @Config(application = MainApplication::class)
    fun theScreenShowsTheTenseCardsAndSwitchesModusAndTense() {
        val activity = open(parser.gson.toJson(verb))
        val pager = activity.findViewById<ViewPager2>(R.id.view_pager_conjugations)
        val binding = DataBindingUtil.getBinding<ActivityConjugationsBinding>(activity.findViewById<View>(android.R.id.content).let { (it as ViewGroup).getChildAt(0) })!!
        assertEquals(2, activity.findViewById<TabLayout>(R.id.view_pager_indicator).tabCount)
        assertEquals(1, pager.currentItem)
        assertEquals(listOf("ich gehe", "du gehst"), rows(activity))
        assertEquals(listOf("Indikativ", "Konjunktiv"), listOf(binding.buttonOne.text, binding.lastButton.text))
        assertEquals(View.VISIBLE, binding.buttonTwo.visibility)

        // Tapping the second modus shows its cards on the page and underlines its button.
        binding.lastButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The card list diffs on a background thread, then posts the new rows to the main thread.
        repeat(40) { if (rows(activity).size != 1) { Thread.sleep(25); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals(listOf("ich gehe (mög)"), rows(activity))
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(binding.buttonOneDivider.visibility, binding.lastButtonDivider.visibility))

        // Another tense: a free user meets the paywall page there; its single modus hides the bar.
        pager.setCurrentItem(0, false)
        shadowOf(Looper.getMainLooper()).idle()
        val paywall = activity.supportFragmentManager.fragments.filterIsInstance<ConjugationProConversionFragment>().single()
        val pro = DataBindingUtil.getBinding<ConjugationsProBindingBase>(paywall.requireView())!!
        assertEquals(listOf("gehen", "Präteritum"), listOf(pro.headerView.text, pro.bodyView.text).map { it.toString() })
        assertEquals(View.INVISIBLE, binding.buttonTwo.visibility)

        // The screen's own toolbar is its action bar; its up arrow closes the screen.
        val toolbar = binding.toolbar.root as Toolbar
        assertSame(toolbar, activity.findViewById<Toolbar>(R.id.toolbar))
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().single().performClick()
        assertTrue(activity.isFinishing)
    }

    /** Back on the present after paging through the locked tenses, a modus tap still changes its cards. */
    @Test
    @Config(application = MainApplication::class)
    fun aModusTapAfterPagingBackToThePresentChangesItsCards() {
        val locked = (1..9).joinToString("") { """,{"name":"T$it","modi":[${modus("Indikativ", "ich x")}]}""" }
        val activity = open("""{"dialect":"de","infinitive":"gehen","forms":{"present_tense_name":"Präsens","tenses":[
            {"name":"Präsens","modi":[${modus("Indikativ", "ich gehe", "du gehst")},${modus("Konjunktiv", "ich gehe (mög)")}]}$locked]}}""")
        // Paging far on drops the present's card; paging back builds it anew, after the paywall pages.
        val pager = activity.findViewById<ViewPager2>(R.id.view_pager_conjugations)
        pager.setCurrentItem(9, false)
        shadowOf(Looper.getMainLooper()).idle()
        pager.setCurrentItem(0, false)
        shadowOf(Looper.getMainLooper()).idle()
        DataBindingUtil.getBinding<ActivityConjugationsBinding>((activity.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0))!!
            .lastButton.performClick()
        repeat(40) { if (rows(activity).size != 1) { Thread.sleep(25); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals(listOf("ich gehe (mög)"), rows(activity))
    }

    /** A verb that does not parse leaves the pager without pages instead of failing. */
    @Test
    @Config(application = MainApplication::class)
    fun aBrokenVerbShowsNoPages() {
        val activity = open("{\"infinitive\":")
        assertNull(activity.findViewById<ViewPager2>(R.id.view_pager_conjugations).adapter)
        assertFalse(activity.isFinishing)
    }
}
