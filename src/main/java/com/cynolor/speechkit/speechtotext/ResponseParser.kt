/*
 * Turns one server reply line into a status and its transcriptions.
 */
package com.cynolor.speechkit.speechtotext

interface ResponseParser {

    fun parse(msg: String): Result

    data class Result(val status: Status, val transcriptions: List<Transcription>) {
        enum class Status {
            RESULT, FINALRESULT, NORESULT, FAIL
        }
    }

}
