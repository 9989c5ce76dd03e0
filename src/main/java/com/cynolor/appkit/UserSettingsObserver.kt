/*
 * Callback for UserSettings writes, receiving the key that changed.
 */
package com.cynolor.appkit

interface UserSettingsObserver {
    fun onSettingChanged(key: UserSettings.Key)
}
