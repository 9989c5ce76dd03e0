package com.privelio.itranslate.app.conjugation.models

/**
 * View data for a single verb conjugation.
 */

data class ConjugationItemView(val pronoun: String,
                               val verb: String,
                               val text: String,
                               val strippedText: String)
