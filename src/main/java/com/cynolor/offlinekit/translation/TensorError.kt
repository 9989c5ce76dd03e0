/*
 * Lists translator error conditions, each with a numeric code and a readable message, and wraps
 * them into TensorException with optional detail.
 */
package com.cynolor.offlinekit.translation

internal enum class TensorError(private val code: Int, val message: String) {
    RESULT_OK(0, "Everything went fine."),
    PACK_NOT_FOUND(1, "Language pack not found."),
    COULD_NOT_PREPARE_TRANSLATOR(2, "Internal translator could not be prepared."),
    TRANSLATOR_NOT_PREPARED(3, "prepare() needs to be called before translating."),
    NO_TRANSLATION_RESULT(4, "No translation result found."),
    CANCELED(5, "Cancelled"),
    UNKNOWN(-3_000, "Unknown error");

    /**
     * Detail may be null; the enum value and the detail are passed unchanged to TensorException.
     */
    fun toException(detail: String?) = TensorException(this, detail)

    companion object {
        // Errors indexed by their numeric code
        private val errorMap = values().associateBy(TensorError::code)
    }
}
