/*
 * Checks user-entered strings field by field: the constructor's limits become one StringValidation
 * per UserField, and validate passes the raw, possibly null, input to the validator for that
 * field.
 */
package com.cynolor.subscriptionkit.user

import com.cynolor.foundationkit.http.StringUtilsKt.isValidEmail
import com.cynolor.subscriptionkit.StringValidation

class UserValidator(
    usernameRequired: Boolean,
    usernameMinLength: Int,
    passwordMinLength: Int,
    passwordMinDigits: Int,
    passwordMinCapitalLetters: Int
) {

    enum class UserField {
        Email,
        UserName,
        Password
    }

    /**
     * Only the username entry receives the required flag, and email uses the isValidEmail
     * predicate instead of requirements.
     */
    private val validations: Map<UserField, StringValidation> =
        mapOf(
            UserField.Email to StringValidation({ isValidEmail(it) }),
            UserField.UserName to StringValidation(
                StringValidation.StringRequirements(
                    minLength = usernameMinLength
                ), usernameRequired
            ),
            UserField.Password to StringValidation(
                StringValidation.StringRequirements(
                    minLength = passwordMinLength,
                    minDigits = passwordMinDigits,
                    minCapitalLetters = passwordMinCapitalLetters
                )
            )
        )

    fun validate(userField: UserField, data: String?) {
        // Every UserField value has an entry, so the lookup never returns null here.
        validations[userField]?.validate(data)
    }

}
