/*
 * Pairs an optional verb with its optional list of conjugations, any of which may be null.
 */
package com.privelio.itranslate.app.texttranslation.fragments.resultscreen.conjugations.models

import com.cynolor.translationkit.translation.Verb

data class VerbConjugationItem(
    val verb: Verb?,
    val entryList: List<Verb.Conjugation?>?
)
