package com.cynolor.subscriptionkit

import com.cynolor.foundationkit.http.StringUtilsKt

/**
 * Each constructor sets only one of requirements or specialCheck, so a validator applies either
 * the length and count rules or the custom check, never both.
 */
class StringValidation {
    data class StringRequirements(val minLength: Int = 0, val minDigits: Int = 0, val minCapitalLetters: Int = 0)

    private var requirements: StringRequirements? = null
    private var allowNull: Boolean = false
    private var specialCheck: ((String) -> Boolean)? = null

    /**
     * Init with String requirements.
     * The string must have at least the given number of characters, digits and capital letters.
     * @param stringRequirements requirements that the string must meet
     * @param allowNull allows the string to be null or not (default false = not allowed)
     */
    constructor(stringRequirements: StringRequirements, allowNull: Boolean = false) {
        this.requirements = stringRequirements
        this.allowNull = allowNull
    }

    /**
     * Init with a custom check closure.
     * @param special custom check closure, returns true if the string is valid
     * @param allowNull allows the string to be null or not (default false = not allowed)
     */
    constructor(special: (String) -> Boolean, allowNull: Boolean = false) {
        this.specialCheck = special
        this.allowNull = allowNull
    }

    @Throws(
        StringRequiredException::class,
        StringRequirementsNotMetException::class,
        StringInvalidException::class
    )
    fun validate(string: String?) {
        string?.let {
            // && binds tighter than ||, so a null requirements skips all three counts. The
            // requirements!! in the throw below is only reached when requirements is non-null.
            // With all minimums at 0, an empty string passes.
            if (requirements == null || string.length >= requirements!!.minLength
                && StringUtilsKt.countDigits(string) >= requirements!!.minDigits
                && StringUtilsKt.countCapitalLetters(string) >= requirements!!.minCapitalLetters
            ) {

                // Reached only after the requirements pass. A validator built from requirements
                // has no special check, so it returns valid here.
                specialCheck?.let {
                    if (it(string)) return // OK, we are finished

                    // It failed the special check
                    throw StringInvalidException()
                }
                // NO special check returns valid
                return
            }

            // It failed requirements
            throw StringRequirementsNotMetException(stringRequirements = requirements!!)
        }

        // String was null
        if (allowNull) return // OK, skip checks if null is allowed

        // A null string with allowNull false always ends here, before any requirement or special
        // check runs.
        throw StringRequiredException()
    }

    class StringRequirementsNotMetException(private val stringRequirements: StringRequirements) :
        Exception("String requirements not met")
    class StringRequiredException : Exception("String is required")
    class StringInvalidException : Exception("String is invalid")

}
