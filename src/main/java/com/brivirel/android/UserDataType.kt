/*
 * Binds each stored value's Kotlin type to its typed DataStore key, so reads and writes through
 * UserData stay type-checked.
 */
package com.brivirel.android

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

sealed class UserDataType<T>(
    internal val key: Preferences.Key<T>
) {

    object Email : UserDataType<String>(
        stringPreferencesKey(UserDataKeys.KEY_USER_EMAIL),
    )
}
