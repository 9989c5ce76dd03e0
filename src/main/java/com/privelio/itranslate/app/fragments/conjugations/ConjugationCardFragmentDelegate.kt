/*
 * Callback handed to a card's handler for reporting a selected card index.
 */
package com.privelio.itranslate.app.fragments.conjugations

interface ConjugationCardFragmentDelegate {
    fun onCardSelected(index: Int)
}
