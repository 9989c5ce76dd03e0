/*
 * Maps a group name to a Permission: notifications and location get their own checks, and every
 * other name, unknown ones included, becomes a RuntimePermission.
 */
package com.brivirel.bigfoot.permission

internal object PermissionFactory {
    @JvmStatic
    fun getPermission(group: String): Permission = when (group) {
        PermissionGroup.NOTIFICATIONS -> NotificationPermission()
        PermissionGroup.LOCATION -> AnyPermission(group, PermissionGroup.getPermissions(group))
        else -> RuntimePermission(group, PermissionGroup.getPermissions(group))
    }
}
