package com.cynolor.foundationkit.http

/**
 * Exception that is thrown when the API returns error as a response.
 */
class ApiException(
        val code: Int,
        private val httpStatusCode: Int,
        val errorMessage: String) : Exception(errorMessage)
