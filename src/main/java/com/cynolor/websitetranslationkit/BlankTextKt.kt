package com.cynolor.websitetranslationkit

/**
 * returns `true` if a String consists of whitespaces or no characters at all, otherwise `false`
 */
val String.isBlank : Boolean
    get() {
        // Kotlin's trim() drops whitespace at both ends, so "" and " \n " are both blank.
        return this.trim().toString().isEmpty()
    }
