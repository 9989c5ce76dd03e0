/*
 * Receives Firebase Cloud Messaging callbacks and turns each push that carries a notification
 * payload into a local notification that opens NavigationActivity. onMessageReceived makes sure
 * the general channel exists, extracts the title and body, and hands them to showNotification.
 * showNotification builds through buildDefaultNotification on that same channel id. New push
 * tokens are only logged.
 */
package com.privelio.itranslate.app.notification

import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import at.nk.tools.iTranslate.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.privelio.itranslate.app.activities.NavigationActivity

class ITranslateFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // Runs on every message on Android O and later. Creating a channel with an existing id
        // does not duplicate it; it only updates the name and description.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val channelId = getString(R.string.channel_general_id)
            val channelName = getString(R.string.channel_general_name)
            val channelDescription = getString(R.string.channel_general_description)
            createNotificationChannel(channelId, channelName, channelDescription, NotificationManagerCompat.IMPORTANCE_DEFAULT)
        }

        // Messages without a notification payload, such as data-only pushes, stop here and show
        // nothing. A missing title or body becomes an empty string.
        val notification = remoteMessage.notification ?: return
        val title = notification.title ?: ""
        val body = notification.body ?: ""

        showNotification(NotificationType.DEFAULT, title, body)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Only writes a log line; the token itself is not passed on here.
        timber.itranslate.b.a("Firebase push token received")
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(channelId: String, channelName: String, channelDescription: String, importance: Int) {
        val channel = NotificationChannel(channelId, channelName, importance)
        channel.description = channelDescription
        val notificationManager = NotificationManagerCompat.from(this);
        notificationManager.createNotificationChannel(channel)
    }

    private fun buildDefaultNotification(title: String, text: String): NotificationCompat.Builder {
        return NotificationCompat.Builder(this, getString(R.string.channel_general_id)).apply {
            setSmallIcon(R.drawable.ic_globe_transparent_background)
            setColor(ContextCompat.getColor(this@ITranslateFirebaseMessagingService, R.color.tint_color_main))
            setContentTitle(title)
            setContentText(text)
            setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
        }
    }

    /**
     * Every push uses DEFAULT's id 1 as both request code and notification id, so a new push
     * replaces any one still shown.
     */
    private fun showNotification(notificationType: NotificationType, title: String, text: String) {
        val id = notificationType.id
        val openActivityIntent = Intent(this, NavigationActivity::class.java)
                .apply {
                    flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }

        // FLAG_ONE_SHOT lets the tap intent fire only once.
        val flags = PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        val pendingIntent = PendingIntent.getActivity(this, id, openActivityIntent, flags)

        val builder = buildDefaultNotification(title, text).apply {
            setContentIntent(pendingIntent)
            setAutoCancel(true)
        }

        with(NotificationManagerCompat.from(this)) {
            if (areNotificationsEnabled()) {
                notify(notificationType.id, builder.build())
            }
        }
    }
}
