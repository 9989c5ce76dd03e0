/*
 * Holds the raw string names that the preference keys are built from.
 */
package com.brivirel.android

object UserDataKeys {
    const val KEY_USER_EMAIL = "user_email"
}
