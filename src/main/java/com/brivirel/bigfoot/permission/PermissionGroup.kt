/*
 * Two-way lookup between Android manifest permissions and the library's group names.
 * getPermissions expands a group into the manifest permissions it covers, which PermissionFactory
 * passes to the Permission it builds. getPermissionGroup goes the other way and can return several
 * groups for one permission, because the default-handler groups overlap with PHONE and SMS. The
 * all getter builds a new array of offered groups on each access. Group names are plain strings
 * compared by value, so any string may be passed and an unknown one comes back as UNKNOWN or an
 * empty array rather than an error.
 */
package com.brivirel.bigfoot.permission

import android.Manifest

/**
 * Groups of permissions.
 */
public object PermissionGroup {
    /**
     * SMS is matched by getPermissions and getPermissionGroup but is not in the all array.
     */
    public const val SMS: String = "Sms"

    public const val DEFAULT_SMS: String = "Default Sms Handler"

    public const val DEFAULT_PHONE_HANDLER: String = "Default Phone Handler"

    public const val DEFAULT_ASSISTANT_HANDLER: String = "Default Assistant Handler"

    public const val DEFAULT_CALLER_ID: String = "Default Caller Id"

    public const val PHONE: String = "Phone"

    public const val CALENDAR: String = "Calendar"

    public const val LOCATION: String = "Location"

    public const val STORAGE: String = "Storage"

    public const val CONTACTS: String = "Contacts"

    public const val SENSORS: String = "Sensors"

    public const val CAMERA: String = "Camera"

    public const val MICROPHONE: String = "Microphone"

    public const val MEDIA: String = "Media"

    public const val NOTIFICATIONS: String = "Notifications"
    /**
     * Returned by getPermissionGroup for unmatched permissions; it is absent from all, and
     * getPermissions gives an empty array for it.
     */
    public const val UNKNOWN: String = "Unknown"

    /**
     * @return permission groups which the given permission belongs to or [UNKNOWN] if unknown permission
     */
    @JvmStatic
    public fun getPermissionGroup(permission: String): List<String> {
        // Matches the exact permission string; each listed permission belongs to at least one
        // group, and several call-log and SMS permissions belong to up to five. Anything unmatched
        // yields a one-element list holding UNKNOWN, never an empty list.
        return when (permission) {
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR -> listOf(CALENDAR)
            Manifest.permission.CAMERA -> listOf(CAMERA)
            Manifest.permission.GET_ACCOUNTS_PRIVILEGED,
            Manifest.permission.GET_ACCOUNTS -> listOf(CONTACTS)
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_CONTACTS -> listOf(CONTACTS)
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION -> listOf(LOCATION)
            Manifest.permission.RECORD_AUDIO -> listOf(MICROPHONE)
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            "com.android.voicemail.permission.ADD_VOICEMAIL",
            Manifest.permission.USE_SIP -> listOf(PHONE)
            Manifest.permission.WRITE_CALL_LOG -> listOf(PHONE, DEFAULT_PHONE_HANDLER)
            // Example: READ_CALL_LOG returns PHONE, DEFAULT_PHONE_HANDLER,
            // DEFAULT_ASSISTANT_HANDLER and DEFAULT_CALLER_ID, and getPermissions for each of
            // those four groups lists READ_CALL_LOG back.
            Manifest.permission.READ_CALL_LOG -> listOf(PHONE, DEFAULT_PHONE_HANDLER, DEFAULT_ASSISTANT_HANDLER, DEFAULT_CALLER_ID)
            Manifest.permission.PROCESS_OUTGOING_CALLS -> listOf(PHONE, DEFAULT_PHONE_HANDLER, DEFAULT_CALLER_ID)
            Manifest.permission.BODY_SENSORS -> listOf(SENSORS)
            // SEND_SMS is the widest case at five groups; RECEIVE_SMS below leaves out SMS because
            // that group holds only SEND_SMS and READ_SMS.
            Manifest.permission.SEND_SMS -> listOf(SMS, DEFAULT_SMS, DEFAULT_PHONE_HANDLER, DEFAULT_ASSISTANT_HANDLER, DEFAULT_CALLER_ID)
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.RECEIVE_WAP_PUSH,
            Manifest.permission.RECEIVE_MMS -> listOf(DEFAULT_SMS, DEFAULT_ASSISTANT_HANDLER, DEFAULT_CALLER_ID)
            Manifest.permission.READ_SMS -> listOf(SMS, DEFAULT_SMS, DEFAULT_ASSISTANT_HANDLER, DEFAULT_CALLER_ID)
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> listOf(STORAGE)
            // getPermissions returns an empty array for NOTIFICATIONS; PermissionFactory builds a
            // NotificationPermission for that group instead.
            Manifest.permission.POST_NOTIFICATIONS -> listOf(NOTIFICATIONS)
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO -> listOf(MEDIA)
            else -> listOf(UNKNOWN)
        }
    }

    /**
     * Permission groups dictionary
     *
     * @return all allowed permission groups
     */
    public val all: Array<String>
        get() = arrayOf(
            CALENDAR,
            CAMERA,
            CONTACTS,
            LOCATION,
            MICROPHONE,
            PHONE,
            SENSORS,
            DEFAULT_SMS,
            DEFAULT_PHONE_HANDLER,
            DEFAULT_ASSISTANT_HANDLER,
            DEFAULT_CALLER_ID,
            STORAGE,
            NOTIFICATIONS,
            MEDIA
        )

    /**
     * @param permissionGroup from [PermissionGroup]
     * @return all android permissions defined in specified group.
     */
    public fun getPermissions(permissionGroup: String?): Array<String> {
        // Returns a new array on each call; a null, UNKNOWN, NOTIFICATIONS or unrecognised group
        // falls to the else branch and yields an empty array.
        return when (permissionGroup) {
            CALENDAR -> arrayOf(
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR
            )
            CAMERA -> arrayOf(Manifest.permission.CAMERA)
            CONTACTS -> arrayOf(
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.GET_ACCOUNTS
            )
            // Fine comes before coarse; AnyPermission checks them in this order and stops at the
            // first one granted.
            LOCATION -> arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            MICROPHONE -> arrayOf(Manifest.permission.RECORD_AUDIO)
            SENSORS -> arrayOf(Manifest.permission.BODY_SENSORS)
            PHONE -> arrayOf(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CALL_LOG,
                Manifest.permission.WRITE_CALL_LOG,
                "com.android.voicemail.permission.ADD_VOICEMAIL",
                Manifest.permission.USE_SIP,
                Manifest.permission.PROCESS_OUTGOING_CALLS
            )
            // The four default-handler groups overlap: SEND_SMS appears in each, and
            // DEFAULT_CALLER_ID is DEFAULT_SMS plus PROCESS_OUTGOING_CALLS and READ_CALL_LOG.
            DEFAULT_SMS -> arrayOf(
                Manifest.permission.SEND_SMS,
                Manifest.permission.RECEIVE_SMS,
                Manifest.permission.READ_SMS,
                Manifest.permission.RECEIVE_WAP_PUSH,
                Manifest.permission.RECEIVE_MMS
            )
            DEFAULT_PHONE_HANDLER -> arrayOf(
                Manifest.permission.SEND_SMS,
                Manifest.permission.PROCESS_OUTGOING_CALLS,
                Manifest.permission.READ_CALL_LOG,
                Manifest.permission.WRITE_CALL_LOG
            )
            // Same as DEFAULT_SMS plus READ_CALL_LOG.
            DEFAULT_ASSISTANT_HANDLER -> arrayOf(
                Manifest.permission.SEND_SMS,
                Manifest.permission.RECEIVE_SMS,
                Manifest.permission.READ_SMS,
                Manifest.permission.RECEIVE_WAP_PUSH,
                Manifest.permission.RECEIVE_MMS,
                Manifest.permission.READ_CALL_LOG
            )
            DEFAULT_CALLER_ID -> arrayOf(
                Manifest.permission.SEND_SMS,
                Manifest.permission.RECEIVE_SMS,
                Manifest.permission.READ_SMS,
                Manifest.permission.RECEIVE_WAP_PUSH,
                Manifest.permission.RECEIVE_MMS,
                Manifest.permission.PROCESS_OUTGOING_CALLS,
                Manifest.permission.READ_CALL_LOG
            )
            STORAGE -> arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            SMS -> arrayOf(
                Manifest.permission.SEND_SMS,
                Manifest.permission.READ_SMS
            )
            MEDIA -> arrayOf(
                Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO
            )
            else -> emptyArray()
        }
    }
}
