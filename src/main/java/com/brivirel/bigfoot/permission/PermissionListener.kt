package com.brivirel.bigfoot.permission

/**
 * Listens for the changes of permissions.
 *
 */
public interface PermissionListener {
    /**
     * Called when permissions changed.
     *
     * @param permission observable permission.
     * @param reason     how requested permission was changed, one of [PermissionSource].
     * @param state      new state of permission.
     */
    public fun onChanged(permission: Permission, @PermissionSource reason: Int, state: Int)

    /**
     * Called when requested permissions are ready.
     *
     * @param permissions requested set of permissions.
     */
    public fun onReady(permissions: List<Permission>)
}
