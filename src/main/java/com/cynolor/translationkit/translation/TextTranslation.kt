/*
 * Holds one translation result as data read by Gson, with only the `@Expose` fields mapped when
 * Gson is set to require that annotation. `TextTranslation` carries the dialect and text, plus
 * optional gender, verb contexts, transliteration, footer, attribution, meanings, contribution and
 * possible infinitive. `Meaning2` holds further `TextTranslation` entries, so a result can nest to
 * any depth. `TextTranslation` and `Meaning2` implement `ValueValidator` to reject objects whose
 * required content is empty. The nested classes write their own `equals`, `hashCode` and
 * `toString` over every field they hold.
 */
package com.cynolor.translationkit.translation

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.cynolor.foundationkit.http.ValueValidator
import com.cynolor.translationkit.dialects.Dialect
import java.net.URL

data class TextTranslation(@Expose val dialect: Dialect,
                           @Expose val text: String,
                           @Expose val gender: Gender?,
                           @Expose val verbs: List<VerbContexts>?,
                           @Expose val transliteration: String?,
                           @Expose val footer: Footer?,
                           @Expose val attribution: TextTranslation.Attribution?,
                           @Expose val meanings: List<Meaning2>?,
                           @Expose val contribution: Contribution?,
                           @Expose @SerializedName("possible_infinitive") val possibleInfinitive: String?) : ValueValidator {

    enum class WordClass(val wordClass: String) {
        ADJECTIVE("adjective"),
        NOUN("noun"),
        VERB("verb"),
        OTHER("other")
    }

    enum class Provider(val provider: String) {
        NONE(""),
        GOOGLE("googlev2"),
        MICROSOFT("microsoft"),
        ITRANSLATE("itranslate"),
    }

    enum class FooterType(val type: String) {
        NONE(""),
        TRANSLATED_BY("translated_by"),
        RATING("rating");

        companion object {
            /**
             * Returns the first constant whose `type` equals the argument. A null or unknown
             * string gives null, not a constant, because every constant holds a non-null string.
             */
            fun findByType(type: String?): FooterType? {
                return values().find { it.type == type }
            }
        }
    }

    enum class Gender(val gender: String) {
        FEMALE("female"),
        MALE("male"),
        NEUTER("neuter"),
        OTHER("other")
    }

    // Filled in by Gson; there is no constructor taking the values.
    class Attribution {
        /**
         * The private setter means that, outside this class, only reflection such as Gson's can
         * assign the field.
         */
        @Expose
        var link: URL? = null
            private set

        @Expose
        var provider: Provider? = null
            private set

        override fun equals(other: Any?): Boolean {
            return (this === other) || (other is Attribution && link == other.link && provider == other.provider)
        }

        override fun hashCode(): Int {
            // Both fields may be null, and Kotlin's `hashCode()` on a nullable value returns 0 for
            // null, so this never throws.
            return 31 * link.hashCode() + provider.hashCode()
        }

        override fun toString(): String {
            return "Attribution(link=$link, provider=$provider)"
        }
    }

    /**
     * `display` is fixed, but `text` is a `var` and can be changed after the object is built.
     */
    class Contribution(@Expose val display: String, @Expose var text: String?) {

        override fun equals(other: Any?): Boolean {
            return (this === other) || (other is Contribution && display == other.display && text == other.text)
        }

        override fun hashCode(): Int {
            // `text` may be null, which hashes to 0 here.
            return 31 * display.hashCode() + text.hashCode()
        }

        override fun toString(): String {
            return "Contribution(display=$display, text=$text)"
        }
    }

    class Footer(@Expose val type: FooterType) {

        override fun equals(other: Any?): Boolean {
            return (this === other) || (other is Footer && type == other.type)
        }

        override fun hashCode(): Int {
            return type.hashCode()
        }

        override fun toString(): String {
            return "Footer(type=$type)"
        }
    }

    class Meaning2(@Expose @SerializedName("class") val wordClass: WordClass?, @Expose val context: String, @Expose val entries: List<TextTranslation>) : ValueValidator {

        override fun equals(other: Any?): Boolean {
            return (this === other) || (other is Meaning2 && wordClass == other.wordClass && context == other.context && entries == other.entries)
        }

        override fun hashCode(): Int {
            return 31 * (31 * wordClass.hashCode() + context.hashCode()) + entries.hashCode()
        }

        override fun toString(): String {
            return "Meaning(wordClass=$wordClass, context=$context, entries=$entries)"
        }

        /**
         * Any argument that is not a `Meaning2` passes. A meaning passes only if both `context`
         * and `entries` are non-empty, and `== true` makes a null count as failing.
         */
        override fun valid(any: Any): Boolean {
            val meaning = any as? Meaning2 ?: return true

            return meaning.context?.isNotEmpty() == true && meaning.entries?.isNotEmpty() == true
        }
    }

    /**
     * Two contexts are equal only when both the range and the context string match.
     */
    class VerbContext(val range: IntRange, val context: String) {

        override fun equals(other: Any?): Boolean {
            return (this === other) || (other is VerbContext && range == other.range && context == other.context)
        }

        override fun hashCode(): Int {
            return 31 * range.hashCode() + context.hashCode()
        }

        override fun toString(): String {
            return "VerbContext(range=$range, context=$context)"
        }
    }

    class VerbContexts(val verb: Verb, val contexts: List<VerbContext>) {

        override fun equals(other: Any?): Boolean {
            return (this === other) || (other is VerbContexts && verb == other.verb && contexts == other.contexts)
        }

        override fun hashCode(): Int {
            return 31 * verb.hashCode() + contexts.hashCode()
        }

        override fun toString(): String {
            return "VerbContexts(verb=$verb, contexts=$contexts)"
        }
    }

    /**
     * Non-`TextTranslation` arguments pass unchecked. For example, `text = ""` fails, as does a
     * null dialect.
     */
    override fun valid(any: Any): Boolean {
        if (any !is TextTranslation) return true

        return any.text?.isNotEmpty() == true && any.dialect != null
    }
}
