/*
 * Holds one translation response: the source and target texts, an optional spelling suggestion and
 * an optional dialect flagged as wrong, with JSON key names set by the Gson annotations. The
 * companion turns JSON into this type and back through a Gson instance that
 * TextTranslationResultParser builds from a dialect provider, and valid checks the required fields
 * after parsing.
 */
package com.cynolor.translationkit.translation

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.cynolor.foundationkit.http.Validator
import com.cynolor.translationkit.dialects.Dialect

data class TextTranslationResult(

        @Expose
        val source: TextTranslation,

        @Expose
        val target: TextTranslation,

        @Expose
        @SerializedName("did_you_mean")
        val didYouMean: String?,

        @Expose
        @SerializedName("wrong_language")
        val wrongLanguage: Dialect?

):Validator {


    companion object {

        /**
         * Reading and writing both take the provider, so the same parser setup is used in each
         * direction.
         */
        fun deserialize(jsonString: String, dialectDataSource: TextTranslationResultParser.DialectProvider): TextTranslationResult = TextTranslationResultParser.getGsonParser(dialectDataSource).fromJson(jsonString, TextTranslationResult::class.java)

        fun serialize(textTranslationResult: TextTranslationResult, dialectDataSource: TextTranslationResultParser.DialectProvider): String = TextTranslationResultParser.getGsonParser(dialectDataSource).toJson(textTranslationResult)
    }

    override fun valid(any: Any): Boolean {
        // Arguments of any other type pass as valid. The null checks are needed because
        // reflection-based Gson parsing can leave non-null Kotlin fields null.
        val textTranslationResult = any as? TextTranslationResult ?: return true
        if (textTranslationResult.source == null) return false
        return textTranslationResult.target != null
    }
}
