package com.brivirel.bigfoot.remote.response

/**
 * Error body of a failed report; error holds the server's message.
 */
internal data class ErrorResponse(
    val error: String?
)
