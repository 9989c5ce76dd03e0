package com.privelio.itranslate.app.notification

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.privelio.itranslate.app.MainApplication
import com.privelio.itranslate.app.activities.NavigationActivity
import com.privelio.itranslate.app.lens.view.LensActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The feature introductions: three alarms a day apart, scheduled on the first launch, each firing a notification that opens the hub on its feature. */
@RunWith(RobolectricTestRunner::class)
class FeatureIntroductionTest {

    private val app = RuntimeEnvironment.getApplication() as MainApplication

    @Test
    fun aFiredAlarmPostsTheFeatureAndItsTapOpensTheHubOnIt() {
        // The app's first start has scheduled them.
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        assertEquals(3, alarms.size)
        // Targeting S and later, the platform refuses a PendingIntent that names no mutability.
        assertTrue(alarms.all { shadowOf(it.operation).isImmutable })

        // The first alarm (a day on) is the lens; the receiver posts it with the group summary.
        val lensAlarm = alarms.minByOrNull { it.triggerAtTime }!!
        lensAlarm.operation!!.send()
        ShadowLooper.idleMainLooper()
        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals(2, posted.size)
        val lens = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(NotificationType.LENS.id)

        // Its tap opens the hub, which goes on to the lens screen.
        val open = shadowOf(lens.contentIntent).savedIntent
        assertEquals(NavigationActivity::class.java.name, open.component!!.className)
        val hub = Robolectric.buildActivity(NavigationActivity::class.java, open).setup().get()
        ShadowLooper.idleMainLooper()
        val next = shadowOf(hub).nextStartedActivity
        assertEquals(LensActivity::class.java.name, next.component!!.className)
        // The lens screen is the camera with its own controls: no action bar above it.
        assertEquals(null, Robolectric.buildActivity(LensActivity::class.java, next).setup().get().supportActionBar)
    }

    @Test
    fun aPushMessageIsPostedAndItsTapOpensTheHub() {
        val service = Robolectric.buildService(ITranslateFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.title", "New phrases")
            putString("gcm.n.body", "Try the phrasebook")
        }))

        val push = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(NotificationType.DEFAULT.id)
        assertEquals("New phrases", shadowOf(push).contentTitle)
        assertEquals(NavigationActivity::class.java.name, shadowOf(push.contentIntent).savedIntent.component!!.className)
    }
}
