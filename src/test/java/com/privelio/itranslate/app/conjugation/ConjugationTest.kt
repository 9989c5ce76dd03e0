package com.privelio.itranslate.app.conjugation

import android.app.Application
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.dialects.toDialect
import com.cynolor.translationkit.translation.TextTranslationResultParser
import com.cynolor.translationkit.translation.Verb
import com.dormevan.monopoly.Monopoly
import com.privelio.itranslate.app.conjugation.extensions.toConjugationItem
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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
}
