/*
 * Consent error that carries a numeric code along with its message.
 */
package com.brivirel.consent

class ConsentException(val code: Int, message: String) : Exception(message)
