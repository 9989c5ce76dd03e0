package com.dormevan.legal.model

import com.dormevan.core.serialization.AdditionalInfo

internal sealed class LegalError {
    /**
     * A generic connectivity problem. This is normally caused by lack of internet connection
     */
    object Connectivity : LegalError()

    /**
     * Data stored by the SDK in the device's database is malformed
     */
    object Persistence : LegalError()

    /**
     * Generic server error
     * @property httpCode The http status code of the failed request
     * @property errorCode the error code as defined by the backend
     */
    data class Server(val httpCode: Int, val errorCode: Int?, val errorMessage: String?) : LegalError()

    /**
     * Parsing error, this should only happen if we see parsing errors from the serialization library
     */
    object Parsing : LegalError()

    /**
     * The SDK encountered an unrecoverable, unknown error
     */
    object Unknown : LegalError()

    /**
     * Builds a flat map for error reporting. "type" is the subclass name. Server always adds
     * httpCode, and adds errorCode and errorMessage only when they are non-null, so readers must
     * treat those two keys as optional.
     */
    fun serialize(): AdditionalInfo {
        val additionalInfo = AdditionalInfo()
        /**
         * Every branch returns, so a new subclass needs its own branch here before this function
         * compiles.
         */
        when (this) {
            Connectivity -> {
                additionalInfo["type"] = "Connectivity"
                return additionalInfo
            }
            Persistence -> {
                additionalInfo["type"] = "Persistence"
                return additionalInfo
            }
            is Server -> {
                additionalInfo["type"] = "Server"
                additionalInfo["httpCode"] = httpCode
                if (errorCode != null) {
                    additionalInfo["errorCode"] = errorCode
                }
                if (errorMessage != null) {
                    additionalInfo["errorMessage"] = errorMessage
                }
                return additionalInfo
            }
            Parsing -> {
                additionalInfo["type"] = "Parsing"
                return additionalInfo
            }
            Unknown -> {
                additionalInfo["type"] = "Unknown"
                return additionalInfo
            }
        }
    }
}
