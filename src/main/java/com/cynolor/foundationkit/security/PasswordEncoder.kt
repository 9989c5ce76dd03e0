package com.cynolor.foundationkit.security

/** Puts a password in the form the accounts API takes, as the sign-up sends it: its SHA-512 in hex. */
class PasswordEncoder {
    companion object {
        @JvmStatic
        fun encode(password: String): String = Hashing.sha512Hex(password)
    }
}
