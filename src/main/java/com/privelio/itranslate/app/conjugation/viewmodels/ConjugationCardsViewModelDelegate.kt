/*
 * Callback for owners of ConjugationCardsViewModel, called when the observed license changes.
 */
package com.privelio.itranslate.app.conjugation.viewmodels

interface ConjugationCardsViewModelDelegate {
    fun onCardsChanged()
}
