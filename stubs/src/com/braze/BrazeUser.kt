// Stand-in for the Braze engagement SDK: a user; never made here, since there is no Braze backend.
package com.braze

import com.braze.enums.NotificationSubscriptionType
import org.json.JSONArray
import org.json.JSONObject

open class BrazeUser protected constructor() {
    open val userId: String
        get() = ""

    /**
     * Each setter here stores nothing and returns false, whereas the Braze SDK records the value
     * and returns true when it accepts it.
     */
    open fun addAlias(alias: String, label: String): Boolean = false
    open fun setEmail(email: String?): Boolean = false
    open fun setEmailNotificationSubscriptionType(type: NotificationSubscriptionType): Boolean = false
    open fun setCustomUserAttribute(key: String, value: String): Boolean = false
    open fun setCustomUserAttribute(key: String, value: Boolean): Boolean = false
    open fun setCustomUserAttribute(key: String, value: Int): Boolean = false
    open fun setCustomUserAttribute(key: String, value: Float): Boolean = false
    open fun setCustomUserAttribute(key: String, value: Long): Boolean = false
    open fun setCustomUserAttribute(key: String, value: Double): Boolean = false
    open fun setCustomUserAttribute(key: String, value: JSONObject, merge: Boolean): Boolean = false
    open fun setCustomUserAttribute(key: String, value: JSONArray): Boolean = false
    open fun setCustomAttributeToSecondsFromEpoch(key: String, secondsFromEpoch: Long): Boolean = false
    open fun setCustomAttributeArray(key: String, values: Array<String>?): Boolean = false
    open fun setLastKnownLocation(latitude: Double, longitude: Double, altitude: Double? = null, accuracy: Double? = null) {}
}
