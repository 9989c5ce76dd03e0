package com.dormevan.picox.network.models

/**
 * Exception carrying a network error type.
 */
public class NetworkException(
    /**
     * The error type.
     */
    public val error: NetworkErrorType,
    /**
     * The error message.
     */
    message: String? = null,
    /**
     * The cause of the exception.
     */
    cause: Throwable? = null,
) : Exception(message ?: error.name, cause)
