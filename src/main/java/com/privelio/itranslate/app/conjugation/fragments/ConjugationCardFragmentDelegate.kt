/*
 * Callback contract that receives the index of a selected conjugation.
 */
package com.privelio.itranslate.app.conjugation.fragments

interface ConjugationCardFragmentDelegate {
    fun onConjugationSelected(conjugationIndex: Int)
}
