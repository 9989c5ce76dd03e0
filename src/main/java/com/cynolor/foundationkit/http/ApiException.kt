package com.cynolor.foundationkit.http

/**
 * Exception that is thrown when the API returns error as a response.
 */
class ApiException(
        val code: Int,
        val statusCode: Int,
        val errorMessage: String) : Exception(errorMessage)
