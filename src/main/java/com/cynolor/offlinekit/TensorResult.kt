/*
 * Result codes paired with messages; exception() wraps a code in a TensorException.
 */
package com.cynolor.offlinekit

enum class TensorResult(val code: Int, val message: String) {
    RESULT_OK(0, "Everything went fine."),
    PACK_NOT_FOUND(1, "Language pack not found."),
    COULD_NOT_PREPARE(2, "Tensor model could not be prepared."),
    MODEL_NOT_PREPARED(3, "prepare() needs to be called first."),
    NO_RESULT(4, "No result found."),
    CANCELED(5, "Cancelled"),
    UNKNOWN(-3000, "Unknown error");

    /**
     * Finds the ResultCode constant with the same name, so valueOf throws if ResultCode has no
     * such constant.
     */
    fun exception(additionalInfo: String? = null) = TensorException(ResultCode.valueOf(name), additionalInfo)

    companion object {
        private val map = TensorResult.values().associateBy(TensorResult::code)
    }
}
