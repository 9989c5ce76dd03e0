/*
 * Holds conjugation screen state that outlives the activity: the modus items of the current form,
 * whether that form has several modi, the modus index the user chose and the last pager position.
 * loadForm replaces the items and highlights the chosen index (or 0), while selectModus
 * re-highlights within the existing list. Premium state is read live from the access provider.
 */
package com.privelio.itranslate.app.conjugation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cynolor.translationkit.translation.Verb
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider
import com.privelio.itranslate.app.conjugation.extensions.buildModusItems
import com.privelio.itranslate.app.conjugation.extensions.selectModusAt
import com.privelio.itranslate.app.conjugation.models.VerbModusButtonItemView

class ConjugationViewModel(
    private val isUserPremiumUseCase: PlayPassAccessProvider
) : ViewModel() {
    private val forms = MutableLiveData<MutableList<VerbModusButtonItemView>>()
    private val multiModus = MutableLiveData<Boolean>()
    private val selectedIndex = MutableLiveData<Int?>(null)

    /**
     * Plain field rather than LiveData: rememberIndex writes the pager position here, and the
     * activity reads it once when it sets up the pager.
     */
    private var selectedModusIndex: Int? = null

    /**
     * Queried from the provider on every read, not cached.
     */
    val isPremium: Boolean
        get() = isUserPremiumUseCase.hasAccess()

    fun premiumFlow() = isUserPremiumUseCase.accessFlow

    fun getSelectedModusIndex() = selectedModusIndex
    fun getForms(): LiveData<MutableList<VerbModusButtonItemView>> = forms
    fun getMultiModus(): LiveData<Boolean> = multiModus
    fun getSelectedIndex(): LiveData<Int?> = selectedIndex

    /**
     * Matches form names case-insensitively. For forms named Infinitive and Present, with a
     * present tense form named "present", this gives 1; no match gives 0.
     */
    fun findPresentIndex(verb: Verb): Int {
        return verb.forms
            .withIndex()
            .firstOrNull { (_, form) -> form.name.equals(verb.presentTenseForm.name, true) }
            ?.index ?: 0
    }

    fun setSelectedIndex(index: Int) {
        selectedIndex.value = index
    }

    /**
     * Ignored when no form is loaded or the index is out of range. The list is changed in place
     * and then set again so that observers are notified.
     */
    fun selectModus(index: Int) {
        val currentForms = forms.value ?: return
        if (index !in currentForms.indices) {
            return
        }
        currentForms.selectModusAt(index)
        forms.value = currentForms
    }

    fun loadForm(form: Verb.Form) {
        val items = form.buildModusItems(5).toMutableList()
        // Uses the last modus index the user chose, or 0, so the choice carries over when swiping
        // to another form.
        val index = selectedIndex.value ?: 0
        items.selectModusAt(index)
        forms.value = items
    }

    fun setMultiModus(enabled: Boolean) {
        multiModus.value = enabled
    }

    fun rememberIndex(index: Int) {
        selectedModusIndex = index
    }
}
