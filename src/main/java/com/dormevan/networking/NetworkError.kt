package com.dormevan.networking

import java.io.IOException

/** Why a request to a backend failed. */
sealed class NetworkError {
    /** The backend answered with an error [code]; [body] is the decoded error body, if any. */
    data class BackendError(val code: Int, val body: Any?) : NetworkError()

    /** No connection could be made or the connection broke. */
    data class ConnectionError(val cause: IOException) : NetworkError()

    /** The answer could not be read, or the request could not be built. */
    data class RequestError(val cause: Throwable) : NetworkError()

    /** The client was used in a state that does not allow the request. */
    data class IllegalStateError(val message: String) : NetworkError()

    data class UnknownError(val cause: Throwable) : NetworkError()
}

fun NetworkError.toErrorMessage(): String = when (this) {
    is NetworkError.BackendError -> "Backend error $code" + (body?.let { ": $it" } ?: "")
    is NetworkError.ConnectionError -> "Connection error: ${cause.message}"
    is NetworkError.RequestError -> "Request error: ${cause.message}"
    is NetworkError.IllegalStateError -> "Illegal state: $message"
    is NetworkError.UnknownError -> "Unknown error: ${cause.message}"
}
