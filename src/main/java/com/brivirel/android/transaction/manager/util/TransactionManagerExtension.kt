/*
 * Public entry points that push identifiers, consent and a hashed email into
 * TransactionManagerCore. Most setters store one named custom property, consent goes to prefs
 * asynchronously, and the email becomes the "capi" integration entry.
 */
package com.brivirel.android.transaction.manager.util

import com.brivirel.android.transaction.manager.core.TransactionManagerCore
import com.brivirel.bigfoot.util.hashString
import com.brivirel.bigfoot.util.lowerCased
import org.json.JSONObject

object TransactionManagerExtension {

    private const val CUSTOM_PROPERTY_TM_EXTERNAL_USER_ID = "tm_external_user_id"
    private const val CUSTOM_PROPERTY_FIREBASE_APP_INSTANCE_ID = "firebase_analytics_app_instance_id"
    private const val CUSTOM_PROPERTY_AMPLITUDE_DEVICE_ID = "amplitude_device_id"
    private const val CUSTOM_PROPERTY_AMPLITUDE_USER_ID = "amplitude_user_id"
    private const val CUSTOM_PROPERTY_BRAZE_DEVICE_ID = "braze_device_id"
    private const val CUSTOM_PROPERTY_BRAZE_USER_ID = "braze_user_id"
    private const val CUSTOM_PROPERTY_LEANPLUM_DEVICE_ID = "leanplum_device_id"
    private const val CUSTOM_PROPERTY_LEANPLUM_USER_ID = "leanplum_user_id"

    /**
     * Null consent is passed on as null; otherwise its lowerCased form is stored.
     */
    fun setDataSharingConsent(consent: DataSharingConsent?) =
        TransactionManagerCore.prefs.setConsent(consent?.lowerCased())

    fun setTMExternalUserId(userId: String?) {
        // Null becomes an empty string, and a transaction check is then forced.
        TransactionManagerCore.setCustomProperty(CUSTOM_PROPERTY_TM_EXTERNAL_USER_ID, userId ?: "")
        TransactionManagerCore.forceCheckTransactions()
    }

    fun setFirebaseAppInstanceId(id: String?) {
        // Unlike the external user id, these setters pass null through unchanged.
        TransactionManagerCore.setCustomProperty(CUSTOM_PROPERTY_FIREBASE_APP_INSTANCE_ID, id)
    }

    fun setAmplitudeDeviceId(id: String?) {
        TransactionManagerCore.setCustomProperty(CUSTOM_PROPERTY_AMPLITUDE_DEVICE_ID, id)
    }

    fun setAmplitudeUserId(id: String?) {
        TransactionManagerCore.setCustomProperty(CUSTOM_PROPERTY_AMPLITUDE_USER_ID, id)
    }

    fun setBrazeDeviceId(id: String?) {
        TransactionManagerCore.setCustomProperty(CUSTOM_PROPERTY_BRAZE_DEVICE_ID, id)
    }

    fun setBrazeUserId(id: String?) {
        TransactionManagerCore.setCustomProperty(CUSTOM_PROPERTY_BRAZE_USER_ID, id)
    }

    fun setLeanplumDeviceId(id: String?) {
        TransactionManagerCore.setCustomProperty(CUSTOM_PROPERTY_LEANPLUM_DEVICE_ID, id)
    }

    fun setLeanplumUserId(id: String?) {
        TransactionManagerCore.setCustomProperty(CUSTOM_PROPERTY_LEANPLUM_USER_ID, id)
    }

    fun setEmail(email: String?) {
        if (email == null) {
            TransactionManagerCore.prefs.addIntegrations("capi", null)
        } else {
            val cleanEmail = email.trim().lowercase()
            val hashed = cleanEmail.hashString("SHA-256")
            // The stored options string is the JSON {"em": hash}, kept under key "capi"; a null
            // email removes that key instead.
            val emailObject = JSONObject().apply { put("em", hashed) }
            TransactionManagerCore.prefs.addIntegrations("capi", emailObject.toString())
        }
    }
}
