/*
 * Pairs each status with a numeric code and a message, exposed through SpeechErrorInfo. Negative
 * codes count as errors, and only SUCCESS counts as success. fromCode turns an integer back into
 * its entry.
 */
package app.tts

import app.speech2.SpeechErrorInfo

/**
 * Google TTS status and information.
 *
 * @param code [TextToSpeech.SUCCESS] and [TextToSpeech.ERROR] (-1)
 * @param message
 */
enum class TtsStatus(
    override val code: Int,
    override val message: String
) : SpeechErrorInfo {
    /*      General         */
    SUCCESS(0, "Denotes a successful operation."),
    ERROR(-1, "Denotes a generic operation failure."),

    /*      Language specific       */
    LANGUAGE_NOT_SUPPORTED(
        -11,
        "Language is not supported by Google TTS."
    ),
    LANGUAGE_NOT_INSTALLED_OFFLINE(
        -12,
        "Device is offline and language is available, but not installed."
    ),
    LANGUAGE_REQUIRES_NETWORK(
        10,
        "Language always requires network."
    ),
    LANGUAGE_NOT_INSTALLED(
        11,
        "Language is available for offline, but not installed."
    ),
    LANGUAGE_INSTALLED(
        12,
        "Language is installed for offline."
    ),

    /*      Utterance specific      */
    SPEAK_UTTERANCE_ERROR(
        -21,
        "An error occured when trying to speak this utterance."
    ),
    SPEAK_UTTERANCE_ERROR_OFFLINE(
        -22,
        "Device is offline and an error occurred when trying to speak this utterance. Voice data might be corrupted."
    ),
    SPEAK_UTTERANCE_START(20, "Started speaking this utterance."),
    SPEAK_UTTERANCE_DONE(21, "Finished speaking this utterance."),

    GOOGLE_TTS_NOT_INSTALLED(
        -31,
        "Google TTS is not installed, please install com.google.android.tts"
    ),
    GOOGLE_TTS_NOT_READY(
        -32,
        "Google TTS was not initialized prior usage."
    ),

    /*      Miscellaneous     */
    UNKNOWN_RESPONSE(-41, "Unknown response, see info"),
    ;

    /**
     * A status is an error only when its code is negative. For example, SPEAK_UTTERANCE_ERROR
     * (-21) is an error, while LANGUAGE_REQUIRES_NETWORK (10) is not.
     */
    override val error: Boolean
        get() = code < 0

    /**
     * Only SUCCESS counts, so a non-negative status such as LANGUAGE_INSTALLED (12) gives false
     * here even though its error is also false.
     */
    val success: Boolean
        get() = this == SUCCESS

    companion object {
        /**
         * associateBy keeps the last entry for a repeated code, but every code here is distinct,
         * so each code maps to exactly one status.
         */
        private val map: Map<Int, TtsStatus> = values().associateBy(TtsStatus::code)
        /**
         * Any code not in the table, for example -2, gives UNKNOWN_RESPONSE instead of null.
         */
        fun fromCode(code: Int): TtsStatus = map[code] ?: UNKNOWN_RESPONSE
    }
}
