package com.brivirel.bigfoot.permission

import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat

/**
 * Use this permission if you want to track if notifications are enabled for your app.
 */
internal class NotificationPermission : Permission(PermissionGroup.NOTIFICATIONS) {

    /**
     * True up to S_V2, where POST_NOTIFICATIONS does not exist; false on later releases until
     * checked.
     */
    override val defaultState: Boolean = Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2

    override fun isGranted(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }
}
