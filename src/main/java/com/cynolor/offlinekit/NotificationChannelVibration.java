/*
 * Static helper that turns vibration on or off for a given NotificationChannel through
 * enableVibration.
 */
package com.cynolor.offlinekit;

import android.app.NotificationChannel;

public abstract class NotificationChannelVibration {
    public static void enableVibration(NotificationChannel channel, boolean enabled) {
        channel.enableVibration(enabled);
    }
}
