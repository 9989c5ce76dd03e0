/*
 * Checks e-mail, user name and password strings against per-field rules built once from the
 * constructor settings. validate looks up the field's StringValidation and lets it throw when the
 * value fails.
 */
package com.cynolor.subscriptionkit.user

import com.cynolor.subscriptionkit.StringValidation
import util.isValidEmail

class UserCredentialsValidator(
    requireUserName: Boolean,
    userNameMinLength: Int,
    passwordMinLength: Int,
    passwordMinDigits: Int,
    passwordMinCapitalLetters: Int
) {

    enum class ValidatedField {
        Email, UserName, Password
    }

    /**
     * Email gets only the isValidEmail check. UserName is optional unless requireUserName is set.
     * Password passes no required flag, so it takes StringValidation's default.
     */
    private val validations = mapOf(
        ValidatedField.Email
                to StringValidation(specialCheck = { it.isValidEmail() }),
        ValidatedField.UserName
                to StringValidation(
            StringValidation.StringRequirements(minCharacters = userNameMinLength),
            required = requireUserName
        ),
        ValidatedField.Password
                to StringValidation(
            StringValidation.StringRequirements(
                minCharacters = passwordMinLength,
                minDigits = passwordMinDigits,
                minCapitalLetters = passwordMinCapitalLetters
            )
        )
    )

    @Throws(
        StringValidation.StringInvalidException::class,
        StringValidation.StringRequiredException::class,
        StringValidation.StringRequirementsNotMetException::class
    )
    fun validate(field: ValidatedField, value: String?) {
        // A field without a map entry is accepted without any check.
        validations[field]?.validate(value)
    }
}
