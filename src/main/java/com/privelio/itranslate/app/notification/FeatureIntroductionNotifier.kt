/*
 * Shows "try this feature" notifications to users without Play Pass access, on a channel created
 * when the object is constructed. Each public show method passes a feature type and localized
 * title and text to notifyFeatureLocked. That method builds a tap intent to NavigationActivity,
 * posts the notification under the feature's id and, on Android N and later, also posts a group
 * summary. buildNotification supplies the shared icon, colour, channel and group for both kinds of
 * notification.
 */
package com.privelio.itranslate.app.notification

import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import at.nk.tools.iTranslate.R
import com.privelio.itranslate.app.activities.NavigationActivity
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider

class FeatureIntroductionNotifier(private val context: Context,
                                  private val isUserPremiumUseCase: PlayPassAccessProvider) {

    /**
     * On Android O and later the channel must exist before any notify, so it is created in the
     * constructor.
     */
    init {
        createChannel()
    }

    companion object {
        private const val CHANNEL_ID = "feature_introduction"
        private const val SUMMARY_GROUP = "feature_introduction.TRY_FEATURES"
    }

    private fun createChannel() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = context.getString(R.string.channel_feature_name)
            val importance = NotificationManagerCompat.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(CHANNEL_ID, channelName, importance)
            channel.description = context.getString(R.string.channel_feature_description)
            val notificationManager = NotificationManagerCompat.from(this.context)
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * The group is set only on N and later, which is the only case in which a summary is posted.
     */
    private fun buildNotification(title: String, text: String, group: String): NotificationCompat.Builder {
        return NotificationCompat.Builder(context, CHANNEL_ID ).apply {
            setSmallIcon(R.drawable.ic_globe_transparent_background)
            setColor(ContextCompat.getColor(context, R.color.tint_color_main))
            setContentTitle(title)
            setContentText(text)
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                setGroup(group)
            }
            setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
        }
    }

    /**
     * Does nothing when hasAccess() is true. NotificationFeature.valueOf throws if
     * NotificationFeature has no constant with the same name as the given NotificationType.
     */
    private fun notifyFeatureLocked(feature: NotificationType, title: String, text: String) {
        if (!isUserPremiumUseCase.hasAccess()) {
            val id = feature.id
            val openActivityIntent = Intent(context, NavigationActivity::class.java).apply {
                flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                // The enum is passed as the Serializable NotificationFeature extra that NavigationActivity reads.
                putExtra("unlockFeature", NotificationFeature.valueOf(feature.name))
            }

            // The feature id is used as the request code, so each feature keeps its own
            // PendingIntent and extra instead of overwriting another feature's.
            val pendingIntent = PendingIntent.getActivity(context, id, openActivityIntent, PendingIntent.FLAG_IMMUTABLE)
            val notificationBuilder = buildNotification(title, text, SUMMARY_GROUP).apply {
                setContentIntent(pendingIntent)
                setAutoCancel(true)
            }

            // Skips posting when the user has disabled notifications for the app, but the summary
            // below is still attempted. Posting the same id again replaces the earlier
            // notification.
            with(NotificationManagerCompat.from(context)) {
                if (areNotificationsEnabled()) {
                    notify(feature.id, notificationBuilder.build())
                }
            }

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                showSummaryNotification()
            }
        }
    }

    /**
     * Posts a group summary with empty text under SUMMARY_FEATURES id 2, so repeated calls replace
     * one summary instead of stacking new ones. The summary has no content intent.
     */
    private fun showSummaryNotification() {
        val builder = buildNotification(
                context.getString(R.string.itranslate),
                "",
                SUMMARY_GROUP).apply {
            setGroupSummary(true)
            setAutoCancel(true)
        }

        with(NotificationManagerCompat.from(context)) {
            if (areNotificationsEnabled()) {
                notify(NotificationType.SUMMARY_FEATURES.id, builder.build())
            }
        }
    }

    /**
     * One entry point per feature; each fixes the NotificationType and string resources passed to
     * notifyFeatureLocked.
     */
    fun showLensNotification() {
        notifyFeatureLocked(
                NotificationType.LENS,
                context.getString(R.string.lens),
                context.getString(R.string.camera__translation_now_unlocked_snap_it_out_))
    }
    fun showVoiceModeNotification() {
        notifyFeatureLocked(
                NotificationType.VOICE_MODE,
                context.getString(R.string.voice_translation),
                context.getString(R.string.dont_type_speak____voice_translation_now_live_))
    }
    fun showPhrasebookNotification() {
        notifyFeatureLocked(
                NotificationType.DORBENO,
                context.getString(R.string.phrasebook),
                context.getString(R.string.thirsty_order_a__with_phrasebook_))
    }
}
