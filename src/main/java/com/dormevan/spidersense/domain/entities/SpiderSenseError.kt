package com.dormevan.spidersense.domain.entities

import com.dormevan.core.serialization.AdditionalInfo

/**
 * Represents an internal error that occurred in the SpiderSense library.
 *
 * @param failingComponent The name of the component that failed
 * @param type The type of error (IO, NETWORK, or OTHER)
 * @param severity The severity level of the error (CRITICAL, WARNING, or NOTICE)
 * @param description Detailed description of what went wrong
 * @param throwable Optional throwable that caused this error
 * @param additionalInfo Optional metadata about the error
 */
public data class SpiderSenseError(
    val failingComponent: String,
    val type: ErrorType,
    val severity: SeverityLevel,
    val description: String,
    val throwable: Throwable?,
    val additionalInfo: AdditionalInfo = AdditionalInfo(),
) {
    /**
     * log() maps each level exhaustively, so adding a level will not compile until it is given a
     * logcat priority.
     */
    public enum class SeverityLevel {
        CRITICAL,
        WARNING,
        NOTICE,
    }

    public enum class ErrorType {
        IO,
        NETWORK,
        OTHER,
    }
}
