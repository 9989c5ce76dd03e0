/*
 * Builds a "Permission Change" AppEvent carrying four string data entries: the permission name,
 * the state as Yes or No, a source label and the counter. Source code 0 maps to Settings, 1 to
 * Runtime, and any other integer to Custom.
 */
package com.brivirel.android.event.permission;

import com.brivirel.bigfoot.model.events.AppEvent;

/**
 * Used to notify permission state change of current user.
 */
public class PermissionChangeEvent extends AppEvent {

    public PermissionChangeEvent(String permission, boolean permissionState, int permissionSource, int counter) {
        super("Permission Change", "Permission");
        data.putString("Permission", permission);
        data.putString("State", permissionState ? "Yes" : "No");
        data.putString("Source", sourceLabel(permissionSource));
        data.putString("Counter", String.valueOf(counter));
    }

    private String sourceLabel(int permissionSource) {
        switch (permissionSource) {
            case 0:
                return "Settings";
            case 1:
                return "Runtime";
            default:
                return "Custom";
        }
    }
}
