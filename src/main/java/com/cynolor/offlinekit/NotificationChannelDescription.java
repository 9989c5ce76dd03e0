/*
 * Static helper that passes a description string to a NotificationChannel's setDescription.
 */
package com.cynolor.offlinekit;

import android.app.NotificationChannel;

public abstract class NotificationChannelDescription {
    public static void setDescription(NotificationChannel channel, String description) {
        channel.setDescription(description);
    }
}
