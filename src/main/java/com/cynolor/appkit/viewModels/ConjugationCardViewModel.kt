/*
 * Holds the state of one conjugation card for a single verb form: which modus is selected and
 * whether the card is locked. It builds five modus button models up front, with unavailable slots
 * for modi the form lacks, and selectModus keeps exactly one of them selected. getConjugation
 * reads from the selected modus, and init sets that selection through selectForm.
 */
package com.cynolor.appkit.viewModels

import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.translation.Verb

class ConjugationCardViewModel(verb: Verb, private val form: Verb.Form, initialFormIndex: Int, isLocked: Boolean) {

    private var isLocked = false
    val infinitive: String
    private val formName: String
    val dialect: Dialect
    private var selectedModusIndex = 0
    private var selectedFormIndex = 0

    private val modusCount = 5
    private val modusButtons = (0..modusCount - 1).map { VerbModusButtonViewModel(form.modi.getOrNull(it)) }

    init {
        infinitive = verb.infinitive
        formName = form.name
        dialect = verb.dialect
        this.isLocked = isLocked
        selectForm(initialFormIndex)
    }

    fun isLocked(): Boolean {
        return isLocked
    }

    fun hasMultipleModi(): Boolean {
        return form.modi.size > 1
    }

    fun getModusButton(buttonIndex: Int): VerbModusButtonViewModel? {
        return modusButtons.getOrNull(buttonIndex)
    }

    fun getConjugation(buttonIndex: Int): ConjugationViewModel? {
        return form.modi.getOrNull(selectedModusIndex)?.conjugations?.getOrNull(buttonIndex)?.let {
            ConjugationViewModel(it)
        }
    }

    fun selectModus(buttonIndex: Int) {
        if (modusButtons.indices.contains(buttonIndex)) {
            selectedModusIndex = buttonIndex
            for (button in modusButtons) {
                button.setSelected(false)
            }
            modusButtons.getOrNull(buttonIndex)?.setSelected(true)
        }
    }

    fun selectForm(index: Int) {
        // Out-of-range indices fall back to the last modus (above range) or the first one
        selectedFormIndex = if (form.modi.indices.contains(index)) index else if (index > 0) Math.max(0, form.modi.size - 1) else 0
        // Example: with 3 modi, index 7 gives 2 and index -1 gives 0; with no modi the result is 0
        // and getConjugation returns null.
        selectModus(selectedFormIndex)
    }
}
