package app.speech2

/**
 * A speech status with its code and message. SpeechController compares instances against
 * TtsStatus values by identity.
 */
interface SpeechErrorInfo {
    val code: Int
    val message: String
    val error: Boolean
}
