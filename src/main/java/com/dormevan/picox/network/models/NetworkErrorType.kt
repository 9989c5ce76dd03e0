package com.dormevan.picox.network.models

/**
 * Why sending events failed.
 */
public enum class NetworkErrorType {
    /** No connection, or it broke. */
    CONNECTION,

    /** The server did not answer in time. */
    TIMEOUT,

    /** The server refused the request (4xx). */
    CLIENT,

    /** The server failed (5xx). */
    SERVER,

    UNKNOWN,
}
