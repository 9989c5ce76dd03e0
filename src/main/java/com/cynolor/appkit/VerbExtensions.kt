/*
 * Converts Verb to and from JSON with the Gson instance of a parser from Environment, so both
 * directions share its configuration.
 */
package com.cynolor.appkit

import android.util.Log

import com.google.gson.JsonSyntaxException
import com.cynolor.translationkit.translation.Verb

fun Verb.toJsonString(): String {
    return Environment.getInstance().createTextTranslationResultParser().gson.toJson(this)
}

fun Verb.Companion.fromJsonString(string: String): Verb? {
    val parser = Environment.getInstance().createTextTranslationResultParser()
    return try {
        parser.gson.fromJson(string, Verb::class.java)
    } catch (jsonSyntaxException: JsonSyntaxException) {
        Log.e("Verb", jsonSyntaxException.message)
        null
    }
}
