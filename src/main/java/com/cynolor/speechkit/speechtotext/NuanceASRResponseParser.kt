/*
 * Turns each line of the server response into a ResponseParser.Result. A status line whose code is
 * not 200 gives FAIL, and a line shaped like a JSON object is decoded into NuanceQueryResult,
 * giving FINALRESULT when finalResponse is 1 and RESULT otherwise. Any other line, including a 200
 * status line, gives NORESULT.
 */
package com.cynolor.speechkit.speechtotext

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import okhttp3.internal.http.StatusLine
import java.io.IOException

class NuanceASRResponseParser : ResponseParser {
    private val gson = Gson()

    override fun parse(line: String): ResponseParser.Result {
        if (line.startsWith("HTTP")) {
            val isHttpOk = isHttpOk(line)
            if (!isHttpOk) {
                return ResponseParser.Result(ResponseParser.Result.Status.FAIL, emptyList())
            }
        } else if (line.startsWith("{") && line.endsWith("}")) {
            try {
                val result = gson.fromJson(line, NuanceQueryResult::class.java)
                // Pairs each transcription with the confidence at the same index, converted with
                // toInt(); a missing transcriptions list gives an empty RESULT or FINALRESULT, not
                // FAIL.
                val transcriptions = result.transcriptions?.mapIndexed { i, text ->
                    Transcription(text, result.confidences.get(i).toInt())
                } ?: emptyList()

                val status = if (result.finalResponse == 1) {
                    ResponseParser.Result.Status.FINALRESULT
                } else {
                    ResponseParser.Result.Status.RESULT
                }
                return ResponseParser.Result(status, transcriptions)
            } catch (exception: JsonSyntaxException) {
                return ResponseParser.Result(ResponseParser.Result.Status.FAIL, emptyList())
            }
        }
        return ResponseParser.Result(ResponseParser.Result.Status.NORESULT, emptyList())
    }

    /**
     * A line that OkHttp's StatusLine cannot parse counts as not OK, so it also leads to FAIL.
     */
    fun isHttpOk(line: String): Boolean {
        var statusLine: okhttp3.internal.http.StatusLine? = null
        try {
            statusLine = okhttp3.internal.http.StatusLine.parse(line)
        } catch (ex: IOException) {
            return false
        }

        val code = statusLine!!.code

        return code == 200
    }
}
