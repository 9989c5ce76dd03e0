package com.brivirel.android.support.firebase

/**
 * Firebase accepts names of letters, digits and underscores, at most 40 characters long.
 */
object FirebaseSupport {
    private const val MAX_NAME_LENGTH = 40
    private val invalidCharacters = Regex("[^A-Za-z0-9_]")

    /**
     * Every other character becomes an underscore and the rest is cut to 40 characters:
     * "Screen View" gives "Screen_View".
     */
    @JvmStatic
    fun normalize(name: String): String =
        name.trim().replace(invalidCharacters, "_").take(MAX_NAME_LENGTH)
}
