/*
 * Callback telling listeners which UserSettings key changed.
 */
package com.privelio.itranslate.app

interface UserSettingsObserver {
    fun onSettingChanged(key: UserSettings.SettingKey)
}
