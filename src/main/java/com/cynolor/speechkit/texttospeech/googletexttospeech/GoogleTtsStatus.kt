/*
 * Lists the outcomes of Google TTS operations, each with an integer code and a message, and maps
 * raw codes back to entries. Negative codes mark failures. fromCode looks a code up in a table
 * built once from every entry, and falls back to UNKNOWN_RESPONSE for any code not listed.
 */
package com.cynolor.speechkit.texttospeech.googletexttospeech

import com.cynolor.speechkit.texttospeech.SpeechRequest

enum class GoogleTtsStatus(val code: Int, val message: String) : SpeechRequest {

    SUCCESS(0, "Denotes a successful operation."),
    ERROR(-1, "Denotes a generic operation failure."),
    LANGUAGE_NOT_SUPPORTED(-11, "Language is not supported by Google TTS."),
    LANGUAGE_NOT_INSTALLED_OFFLINE(-12, "Device is offline and language is available, but not installed."),
    LANGUAGE_REQUIRES_NETWORK(10, "Language always requires network."),
    LANGUAGE_NOT_INSTALLED(11, "Language is available for offline, but not installed."),
    LANGUAGE_INSTALLED(12, "Language is installed for offline."),

    SPEAK_UTTERANCE_ERROR(-21, "An error occured when trying to speak this utterance."),
    SPEAK_UTTERANCE_ERROR_OFFLINE(-22, "Device is offline and an error occurred when trying to speak this utterance. Voice data might be corrupted."),
    SPEAK_UTTERANCE_START(20, "Started speaking this utterance."),
    SPEAK_UTTERANCE_DONE(21, "Finished speaking this utterance."),

    GOOGLE_TTS_NOT_INSTALLED(-31, "Google TTS is not installed, please install com.google.android.tts"),

    GOOGLE_TTS_NOT_READY(-32, "Google TTS was not initialized prior usage."),
    UNKNOWN_RESPONSE(-41, "Unknown response, see info");

    /**
     * Zero and positive codes count as non-errors, so a false value here does not mean success.
     * For example, LANGUAGE_INSTALLED (12) is not an error.
     */
    val error: Boolean get() = code < 0

    /**
     * Only SUCCESS returns true. SPEAK_UTTERANCE_DONE (21) is neither an error nor a success.
     */
    val success: Boolean get() = this == SUCCESS

    companion object {
        /**
         * associateBy keeps the last entry for a repeated code. All fourteen codes here are
         * distinct, so every entry can be reached.
         */
        private val map = GoogleTtsStatus.values().associateBy(GoogleTtsStatus::code)
        fun fromCode(code: Int): GoogleTtsStatus {
            // For example, fromCode(99) returns UNKNOWN_RESPONSE, whose own code is -41, so the
            // raw value is not kept.
            return map[code] ?: UNKNOWN_RESPONSE
        }
    }
}
