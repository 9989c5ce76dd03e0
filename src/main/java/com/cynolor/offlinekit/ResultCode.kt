/*
 * Result codes for pack and model handling, each pairing a number with a message; exception()
 * wraps a constant and an optional detail into a TensorException for throwing.
 */
package com.cynolor.offlinekit

enum class ResultCode(val code: Int, val message: String) {
        RESULT_OK(0, "Everything went fine."),
        PACK_NOT_FOUND(1, "Language pack not found."),
        COULD_NOT_PREPARE(2, "Tensor model could not be prepared."),
        MODEL_NOT_PREPARED(3, "prepare() needs to be called first."),
        NO_RESULT(4, "No result found."),
        CANCELED(5, "Cancelled"),
        UNKNOWN(-3000, "Unknown error");

        fun exception(extraMessage: String? = null) =
            TensorException(this, extraMessage)

        companion object {
            private val map = entries.associateBy(ResultCode::code)
        }
    }
