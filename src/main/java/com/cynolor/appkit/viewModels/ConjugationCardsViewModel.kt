/*
 * Supplies per-form card and timeline view models for a verb's conjugations and relays license
 * changes to a delegate. Every card except the present tense is locked unless the LicenseViewModel
 * reports a pro license. The lock is fixed when a card is created, so licenseChanged is the point
 * at which a delegate can rebuild cards. startObserving and stopObserving register and unregister
 * this object with the LicenseViewModel.
 */
package com.cynolor.appkit.viewModels

import com.cynolor.subscriptionkit.user.UserLicense
import com.cynolor.subscriptionkit.viewModel.LicenseViewModel
import com.cynolor.subscriptionkit.viewModel.LicenseViewModelObserver
import com.cynolor.translationkit.translation.Verb

class ConjugationCardsViewModel(private val verb: Verb, private val licenseViewModel: LicenseViewModel) : LicenseViewModelObserver {

    private var selectedIndex = 0
    private var delegate: ConjugationCardsViewModelDelegate? = null

    val formCount: Int
    var presentTenseIndex: Int
        private set

    init {
        formCount = verb.forms.size
        presentTenseIndex = 0
        // Forms are matched by name. The last match wins, and the index stays 0 if no form
        // matches.
        for ((index, form) in verb.forms.withIndex()) {
            if (form.name == verb.presentTenseForm.name) {
                presentTenseIndex = index
            }
        }
    }

    fun setDelegate(delegate: ConjugationCardsViewModelDelegate?) {
        this.delegate = delegate
    }

    fun startObserving() {
        licenseViewModel.addObserver(this)
    }

    fun stopObserving() {
        licenseViewModel.removeObserver(this)
    }

    fun createCardViewModel(card: Int): ConjugationCardViewModel? {
        val form = verb.forms.getOrNull(card)
        return if (form != null)
            // selectedIndex becomes the new card's initial modus index and is clamped by
            // selectForm.
            ConjugationCardViewModel(verb, form, selectedIndex,
                   if (licenseViewModel.hasProLicense() ) false else form != verb.presentTenseForm)
        else null
    }

    fun createTimelineViewModel(i: Int): ConjutationTimelineViewModel? {
        val form = verb.forms.getOrNull(i)
        // Example: with 3 forms, i=0 has no previous entry, and i=2 has a previous entry but no
        // next one.
        return if (form != null) ConjutationTimelineViewModel(form.name, i > 0, i < verb.forms.size - 1) else null
    }

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    override fun onLicenseChanged(oldLicense: UserLicense, newLicense: UserLicense) {
        delegate?.licenseChanged()
    }
}
