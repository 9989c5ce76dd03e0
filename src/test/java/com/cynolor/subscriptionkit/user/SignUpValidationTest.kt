package com.cynolor.subscriptionkit.user

import com.cynolor.subscriptionkit.StringValidation
import org.junit.Assert.fail
import org.junit.Test

// What the create-account screen checks before any request: a real email, a long enough name, a strong enough password.
class SignUpValidationTest {
    private val validation = UserValidation(
        usernameIsOptional = true, usernameMinLength = 2,
        passwordMinLength = 8, passwordMinDigits = 1, passwordMinCapitalLetters = 1,
    )

    private inline fun <reified E : Exception> assertRefused(field: UserValidation.Field, value: String?) {
        try {
            validation.validate(field, value)
            fail("$field '$value' should be refused")
        } catch (e: Exception) {
            if (e !is E) throw e
        }
    }

    @Test
    fun eachFieldIsHeldToItsOwnRule() {
        validation.validate(UserValidation.Field.Email, "eve@mail.example")
        assertRefused<StringValidation.StringInvalidException>(UserValidation.Field.Email, "eve@mail")
        assertRefused<StringValidation.StringRequiredException>(UserValidation.Field.Email, null)

        // The name may be left out, but one that is given must be long enough.
        validation.validate(UserValidation.Field.UserName, null)
        assertRefused<StringValidation.StringRequirementsNotMetException>(UserValidation.Field.UserName, "E")

        validation.validate(UserValidation.Field.Password, "Secret123")
        assertRefused<StringValidation.StringRequirementsNotMetException>(UserValidation.Field.Password, "secret123")
        assertRefused<StringValidation.StringRequirementsNotMetException>(UserValidation.Field.Password, "SecretWord")
        assertRefused<StringValidation.StringRequirementsNotMetException>(UserValidation.Field.Password, "Sec1")
    }
}
