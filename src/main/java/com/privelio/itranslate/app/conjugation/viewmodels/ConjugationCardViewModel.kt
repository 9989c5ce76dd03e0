/*
 * Holds the state of one conjugation card for a single verb form: a fixed row of modus buttons,
 * the chosen modus, and the conjugation rows read from that modus. Construction runs selectForm,
 * so one button starts selected before any caller reads the buttons.
 */
package com.privelio.itranslate.app.conjugation.viewmodels

import com.cynolor.translationkit.translation.Verb
import kotlin.math.max

class ConjugationCardViewModel(
    verb: Verb,
    private val form: Verb.Form,
    private var formIndex: Int,
    val locked: Boolean
) {

    val infinitive = verb.infinitive
    private val formName = form.name
    val dialect = verb.dialect
    private var selectedModusIndex: Int = 0

    private val modusCount = 5
    /**
     * Five slots are built whatever the form holds; slots past form.modi get a null modus, so a
     * form with two modi yields three unavailable buttons.
     */
    private val modusButtons = (0 until modusCount).map { VerbModusButtonViewModel(form.modi.getOrNull(it))}

    init {
        selectForm(formIndex)
    }

    fun hasMultipleModi() = form.modi.size > 1

    fun getModusButton(index: Int) = modusButtons.getOrNull(index)

    /**
     * Returns null when the selected modus or the requested row does not exist.
     */
    fun getConjugation(index: Int) = form.modi.getOrNull(selectedModusIndex)?.conjugations?.getOrNull(index)?.let { ConjugationViewModel(it) }

    fun selectModus(index: Int) {
        if (index in modusButtons.indices) {
            selectedModusIndex = index
            modusButtons.forEach { it.selected = false }
            modusButtons.getOrNull(index)?.selected = true
        }
    }

    fun selectForm(index: Int) {
        // Out-of-range indices are clamped to the last or first available modus
        formIndex = when {
            index in form.modi.indices -> index
            index > 0 -> max(0, form.modi.size - 1)
            else -> 0
        }
        selectModus(formIndex)
    }
}
