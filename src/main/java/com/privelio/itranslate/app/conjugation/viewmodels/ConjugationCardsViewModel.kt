/*
 * Builds card and timeline view models for each position among a verb's forms, and forwards
 * license changes to a delegate so the cards can be rebuilt. Observation is bracketed by
 * startObserving and stopObserving; between them each license change calls onCardsChanged.
 */
package com.privelio.itranslate.app.conjugation.viewmodels

import com.cynolor.subscriptionkit.user.UserLicense
import com.cynolor.subscriptionkit.viewModel.LicenseViewModel
import com.cynolor.subscriptionkit.viewModel.LicenseViewModelObserver
import com.cynolor.translationkit.translation.Verb

class ConjugationCardsViewModel(private val verb: Verb, private val licenseViewModel: LicenseViewModel) : LicenseViewModelObserver {

    val formCount = verb.forms.size
    private var pagerPosition = 0
    var delegate: ConjugationCardsViewModelDelegate? = null
    var presentTenseIndex: Int = 0
        private set

    init {
        // The last form whose name matches the present tense form wins; with no match
        // presentTenseIndex stays 0.
        verb.forms.forEachIndexed { index, form ->
            if (form.name == verb.presentTenseForm.name) {
                presentTenseIndex = index
            }
        }
    }

    fun setPagerPosition(position: Int) {
        pagerPosition = position
    }

    fun getCardViewModel(position: Int): ConjugationCardViewModel? {
        val form = verb.forms.getOrNull(position) ?: return null
        // A card is locked only when the license lacks conjugations and the form is not the
        // present tense form.
        return ConjugationCardViewModel(verb, form, pagerPosition, !licenseViewModel.hasConjugations && form != verb.presentTenseForm)
    }

    fun getTimelineViewModel(position: Int): ConjutationTimelineViewModel? {
        val form = verb.forms.getOrNull(position) ?: return null
        // With three forms, position 0 shows a next arrow but no previous one, and position 2
        // shows previous but no next.
        return ConjutationTimelineViewModel(form.name, position > 0, position < verb.forms.size - 1)
    }

    fun startObserving() {
        licenseViewModel.addObserver(this)
    }

    fun stopObserving() {
        licenseViewModel.removeObserver(this)
    }

    override fun onLicenseChanged(oldLicense: UserLicense, newLicense: UserLicense) {
        delegate?.onCardsChanged()
    }
}
