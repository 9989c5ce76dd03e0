package com.dormevan.oracle.models

/**
 * Data class representing an Oracle request.
 *
 * This class encapsulates the details needed to make a request to Oracle,
 * including the HTTP method, endpoint, query parameters, headers, and body.
 *
 * @property endpoint The API endpoint for the request.
 * @property method The HTTP method for the request.
 * @property queryParameters The query parameters for the request.
 * @property headers The headers for the request.
 * @property body The body of the request.
 *
 */
internal data class OracleRequest(
    val endpoint: String,
    val method: OracleHttpRequestMethod,
    val queryParameters: Map<String, Any?> = emptyMap(),
    val headers: Map<String, Any?> = emptyMap(),
    val body: Any? = null,
)
