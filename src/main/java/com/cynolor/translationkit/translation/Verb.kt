/*
 * Models a conjugated verb: infinitive, dialect, participles and named forms. Each form holds
 * moods, and each mood holds conjugations whose text may mark a pronoun span. Equality and hashing
 * use only the infinitive and the dialect key.
 */
package com.cynolor.translationkit.translation

import com.google.gson.annotations.Expose
import com.cynolor.foundationkit.http.Validator
import com.cynolor.translationkit.dialects.Dialect

data class Verb(
    val infinitive: String,
    val dialect: Dialect,
    val participle1: String?,
    val participle2: String?,
    val presentTenseForm: Form,
    val forms: List<Form>
) {

    data class Conjugation(
        val text: String,
        val pronounRange: IntRange?
    ) {
        fun pronoun(): String? {
            val range = pronounRange ?: return null
            // The range is inclusive, so one is added to reach substring's exclusive end: "ich
            // gehe" with 0..2 gives "ich".
            return text.substring(range.start, range.endInclusive + 1)
        }

        // The conjugated text with the pronoun removed
        fun verb(): String {
            val range = pronounRange ?: return text
            // With the same example, removing 0..2 leaves " gehe", which trimming turns into
            // "gehe".
            return text.replaceRange(range, "").trim()
        }
    }

    data class Form(
        @Expose
        val name: String,

        @Expose
        val modi: List<Modus>

    ) : Validator {
        override fun valid(any: Any): Boolean {
            // Checks this form's own fields and ignores the argument.
            return name.isNullOrEmpty().not() && modi.isNullOrEmpty().not()
        }
    }

    data class Modus(

        @Expose
        val name: String,

        @Expose
        val conjugations: List<Conjugation>

    ) : Validator {
        override fun valid(any: Any): Boolean {
            return name.isNullOrEmpty().not() && conjugations.isNullOrEmpty().not()
        }
    }

    // Verbs are equal when infinitive and dialect key match
    override fun equals(other: Any?): Boolean {
        val otherObject = (other as? Verb) ?: return false
        return otherObject.infinitive == infinitive && otherObject.dialect.key == dialect.key
    }

    override fun hashCode(): Int {
        // Joins the infinitive's hash, as text, with the key's hash and hashes the result, so it
        // matches equals.
        return (infinitive.hashCode().toString() + dialect.key.hashCode()).hashCode()
    }

    companion object {
    }
}
