/*
 * Shows one feature notification when an alarm set by NotificationScheduler fires. The broadcast
 * carries the feature's enum name under "notifyFeature". After injection, the receiver wraps the
 * injected provider in a FeatureIntroductionNotifier and picks the matching show call.
 */
package com.privelio.itranslate.app.notification

import android.content.Context
import android.content.Intent
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider
import dagger.android.DaggerBroadcastReceiver
import javax.inject.Inject

class NotificationTriggerReceiver : DaggerBroadcastReceiver() {

    @Inject
    lateinit var playPassAccessProvider: PlayPassAccessProvider

    override fun onReceive(context: Context, intent: Intent) {
        // DaggerBroadcastReceiver injects in super.onReceive, so playPassAccessProvider is set only after
        // this call.
        super.onReceive(context, intent)

        val notifier = FeatureIntroductionNotifier(context, playPassAccessProvider)
        val feature = intent.getStringExtra("notifyFeature")

        // Matches on the enum name string, so a missing extra (null) or an unknown name matches no
        // branch and nothing is shown.
        when (feature) {
            NotificationFeature.LENS.name -> {
                notifier.showLensNotification()
            }
            NotificationFeature.VOICE_MODE.name -> {
                notifier.showVoiceModeNotification()
            }
            NotificationFeature.DORBENO.name -> {
                notifier.showPhrasebookNotification()
            }
        }
    }
}
