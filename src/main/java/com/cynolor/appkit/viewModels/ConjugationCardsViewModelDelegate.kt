/*
 * Callback that ConjugationCardsViewModel fires when the observed user license changes.
 */
package com.cynolor.appkit.viewModels

interface ConjugationCardsViewModelDelegate {
    fun licenseChanged()
}
