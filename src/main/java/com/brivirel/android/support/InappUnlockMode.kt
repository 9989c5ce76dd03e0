/*
 * Unlock modes, each carrying the string stored in the inapp_unlock property.
 */
package com.brivirel.android.support

enum class InappUnlockMode(val value: String) {
    REMOVE_ADS("remove_ads"),
    PREMIUM("premium"),
    OTHER("other"),
    NON("")
}
