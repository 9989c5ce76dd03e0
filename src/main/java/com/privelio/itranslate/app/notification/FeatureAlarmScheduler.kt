/*
 * Schedules three one-off alarms for one, two and three days from now. Each alarm broadcasts to
 * NotificationTriggerReceiver with a feature name under "notifyFeature". scheduleAllAlarms calls
 * scheduleAlarm once per feature and gives each alarm its own request code.
 */
package com.privelio.itranslate.app.notification

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import java.util.concurrent.TimeUnit

class FeatureAlarmScheduler(private val context: Context) {

    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    private fun scheduleAlarm(days: Int, feature: NotificationType, requestCode: Int) {
        val triggerIntent = Intent(context, NotificationTriggerReceiver::class.java)
        triggerIntent.putExtra("notifyFeature", feature.name)
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        // Distinct request codes keep the three PendingIntents separate, and FLAG_UPDATE_CURRENT
        // means rerunning scheduleAllAlarms replaces each existing intent's extras.
        val pendingIntent = PendingIntent.getBroadcast(context, requestCode, triggerIntent, flags)

        // For days = 2 this is the current time plus 172,800,000 ms.
        val time = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(days.toLong())
        alarmManager.set(AlarmManager.RTC, time, pendingIntent)
    }

    fun scheduleAllAlarms() {
        scheduleAlarm(1, NotificationType.LENS, 1)
        scheduleAlarm(2, NotificationType.VOICE_MODE, 2)
        scheduleAlarm(3, NotificationType.DORBENO, 3)
    }
}
