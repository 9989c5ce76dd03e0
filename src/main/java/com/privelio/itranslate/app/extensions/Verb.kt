/*
 * Converts verbs to and from JSON using the Gson instance of a newly created text translation
 * result parser.
 */
package com.privelio.itranslate.app.extensions

import android.util.Log

import com.google.gson.JsonSyntaxException
import com.cynolor.translationkit.translation.Verb
import com.privelio.itranslate.app.AppEnvironment

fun Verb.toJson2(): String {
    return AppEnvironment.instance.createTextTranslationResultParser().gson.toJson(this)
}

fun Verb.Companion.fromJson2(string: String): Verb? {
    val textTranslationResultParser = AppEnvironment.instance.createTextTranslationResultParser()

    return try {
        textTranslationResultParser.gson.fromJson(string, Verb::class.java)
    } catch (e: JsonSyntaxException) {
        Log.e("Verb", e.message)

        null
    }
}
