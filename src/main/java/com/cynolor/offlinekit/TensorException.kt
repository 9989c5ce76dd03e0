/*
 * An exception whose message is customMessage when that is set, and otherwise the ResultCode's
 * message, followed by a space and additionalInfo. When additionalInfo is null the message ends
 * with a space.
 */
package com.cynolor.offlinekit

class TensorException(private val error: ResultCode, private val additionalInfo: String?) : Exception() {

    override val message: String
        get() {
            val relevantMessage: String = customMessage ?: error.message
            return "$relevantMessage ${additionalInfo ?: ""}"
        }

    private var customMessage: String? = null

}
