/*
 * Builds one StringValidation per account field from the supplied limits: email by an email-format
 * check, username by minimum length (null accepted when optional), and password by minimum length,
 * digit count and capital-letter count.
 */
package com.cynolor.subscriptionkit.user

import com.cynolor.foundationkit.http.StringUtilsKt
import com.cynolor.subscriptionkit.StringValidation
import com.cynolor.subscriptionkit.StringValidation.StringRequirements

class UserValidation(
        usernameIsOptional: Boolean,
        usernameMinLength: Int,
        passwordMinLength: Int,
        passwordMinDigits: Int,
        passwordMinCapitalLetters: Int
) {
    private val validators = mapOf<Field, StringValidation>(
            Field.Email to StringValidation(special = { StringUtilsKt.isValidEmail(it) }),
            Field.UserName to StringValidation(StringRequirements(minLength = usernameMinLength), allowNull = usernameIsOptional),
            Field.Password to StringValidation(StringRequirements(
                    minLength = passwordMinLength,
                    minDigits = passwordMinDigits,
                    minCapitalLetters = passwordMinCapitalLetters
            ))
    )

    /**
     * Every Field has an entry in validators; nothing is returned, so callers learn the outcome
     * only through StringValidation.validate itself.
     */
    fun validate(field: Field, value: String?) {
        validators[field]?.validate(value)
    }

    enum class Field {
        Email,
        UserName,
        Password
    }
}
