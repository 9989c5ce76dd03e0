package com.dormevan.oracle.models

/** The HTTP methods of Oracle requests. */
enum class OracleHttpRequestMethod {
    GET,
    POST,
    PUT,
    PATCH,
    DELETE,
}
