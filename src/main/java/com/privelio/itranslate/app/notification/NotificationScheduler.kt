package com.privelio.itranslate.app.notification

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

class NotificationScheduler(
        private val context: Context
) {

    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    private fun scheduleNotification(days: Int, feature: NotificationFeature, requestCode: Int) {

        val intent = Intent(context, NotificationTriggerReceiver::class.java)
        intent.putExtra("notifyFeature", feature.name)

        // Distinct request codes keep the three PendingIntents apart. Reusing a code with
        // FLAG_UPDATE_CURRENT reuses that intent and replaces its extras. Apps targeting S and
        // later must name the mutability, or the platform refuses the PendingIntent.
        val pendingIntent = PendingIntent.getBroadcast(
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Int times Long yields a Long, so this cannot overflow; for example, 3 days is now +
        // 259,200,000 ms.
        val notificationTime = System.currentTimeMillis() + days * ONE_DAY_IN_MILLIS

        // RTC does not wake the device, so the alarm is delivered once it is next awake.
        alarmManager.set(AlarmManager.RTC, notificationTime, pendingIntent)
    }

    fun scheduleReminders() {
        scheduleNotification(1, NotificationFeature.LENS, 1)
        scheduleNotification(2, NotificationFeature.VOICE_MODE, 2)
        scheduleNotification(3, NotificationFeature.DORBENO, 3)
    }

    companion object {
        private val ONE_DAY_IN_MILLIS = 86400000L
    }
}
