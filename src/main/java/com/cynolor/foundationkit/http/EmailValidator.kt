package com.cynolor.foundationkit.http

/**
 * Checks e-mail addresses by the same rule as [StringUtilsKt.isValidEmail].
 */
object EmailValidator {
    fun isValid(email: String): Boolean = StringUtilsKt.isValidEmail(email)
}
