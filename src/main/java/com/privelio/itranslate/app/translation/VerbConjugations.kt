/*
 * Turns a Verb into observable fields for data binding: the infinitive, the verb as entered,
 * whether the two differ ignoring case, and six present-tense conjugations. All values are set
 * once in init from the first modus of the present tense form. Each conjugation's text is split at
 * its pronoun range into a pronoun part and the rest.
 */
package com.privelio.itranslate.app.translation

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.cynolor.translationkit.translation.Verb

class VerbConjugations(
        enteredVerbString: String,
        private val verb: Verb) {
    val infinitive = ObservableField<String>()
    val enteredVerb = ObservableField<String>()
    val isDifferent = ObservableBoolean()
    val firstPersonPrefix = ObservableField<String>()
    val firstPersonSuffix = ObservableField<String>()
    val secondPersonPrefix = ObservableField<String>()
    val secondPersonSuffix = ObservableField<String>()
    val thirdPersonPrefix = ObservableField<String>()
    val thirdPersonSuffix = ObservableField<String>()
    val fourthPersonPrefix = ObservableField<String>()
    val fourthPersonSuffix = ObservableField<String>()
    val fifthPersonPrefix = ObservableField<String>()
    val fifthPersonSuffix = ObservableField<String>()
    val sixthPersonPrefix = ObservableField<String>()
    val sixthPersonSuffix = ObservableField<String>()

    init {
        infinitive.set(verb.infinitive)
        enteredVerb.set(enteredVerbString)

        // Case is ignored, so an entered "Go" for the infinitive "go" is not marked as different.
        if (enteredVerbString.lowercase() == verb.infinitive.lowercase())
            isDifferent.set(false)
        else
            isDifferent.set(true)

        // Only the first modus is read, and it needs at least six conjugations; get(0) to get(5)
        // fill the six person fields in order.
        val conjugations = (verb.presentTenseForm.modi.get(0) as Verb.Modus).conjugations

        splitConjugation(conjugations.get(0), firstPersonPrefix, firstPersonSuffix)
        splitConjugation(conjugations.get(1), secondPersonPrefix, secondPersonSuffix)
        splitConjugation(conjugations.get(2), thirdPersonPrefix, thirdPersonSuffix)
        splitConjugation(conjugations.get(3), fourthPersonPrefix, fourthPersonSuffix)
        splitConjugation(conjugations.get(4), fifthPersonPrefix, fifthPersonSuffix)
        splitConjugation(conjugations.get(5), sixthPersonPrefix, sixthPersonSuffix)
    }

    private fun splitConjugation(conjugation: Verb.Conjugation,
                                 prefix: ObservableField<String>,
                                 suffix: ObservableField<String>) {

        var prefixStartIndex = 0
        var prefixEndIndex = 0
        var suffixStartIndex = 0
        var suffixEndIndex = 0

        // With a pronoun range, the prefix runs from its first to its last index inclusive and the
        // suffix takes everything after it. For example, "ich gehe" with range 0..2 gives "ich"
        // and " gehe". Text before range.first goes into neither part. Without a range all indices
        // stay 0, so both substrings are empty.
        conjugation.pronounRange?.let {
            prefixStartIndex = it.first
            prefixEndIndex = it.endInclusive + 1
            suffixStartIndex = it.endInclusive + 1
            suffixEndIndex = conjugation.text.length
        }

        prefix.set(conjugation.text.substring(prefixStartIndex, prefixEndIndex))
        suffix.set(conjugation.text.substring(suffixStartIndex, suffixEndIndex))

    }
}
