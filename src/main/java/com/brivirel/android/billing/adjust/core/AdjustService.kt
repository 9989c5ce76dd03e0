/*
 * Loads the user's subscriptions over the billing connection once onServiceConnected fires, and
 * hands them to the poster from AdjustCore.subscriptionPoster(). A missing or empty list counts as
 * success, as does a true result from the poster. Callbacks in the chain clear a set shouldRepeat
 * flag, call scheduleRetry, and finally call stopSelf. scheduleRetry sets an alarm that restarts
 * this service with the next attempt number, up to RETRY_ATTEMPTS times.
 */
package com.brivirel.android.billing.adjust.core

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.IBinder

import billing.client.android.core.service.base.BillingConnectionService
import com.android.vending.billing.IInAppBillingService

import f.a.q.e_2

import java.util.concurrent.Callable

/**
 * Posts subscriptions to the Adjust server.
 */
internal class AdjustService : BillingConnectionService() {

    /**
     * postSubscriptions adds its chain here, and onDestroy disposes it.
     */
    private val disposables = f.a.p.a()
    private val store = AdjustCore.subscriptionPoster()

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onServiceConnected(service: IInAppBillingService) {
        postSubscriptions()
    }

    override fun onBillingUnavailable() {
    }

    override fun onServiceDisconnected() {
        // do nothing
    }

    private fun postSubscriptions() {
        val subscription = f.a.e_2.a(object : Callable<Boolean> {
            override fun call(): Boolean {
                // The !! relies on the billing connection being up, which holds when this runs
                // from onServiceConnected.
                val list = billingHelper().loadSubscriptions(billingService()!!, true)
                // Returning true makes FailureFilter reject the value, the same as for a
                // successful post.
                if (list == null || list.isEmpty()) {
                    j.a.b_2.c("No subscriptions to post")
                    return true
                }
                return store.post(list)
            }
        }).b(f.a.u.b_2.a())
                .a(false)
                .a(f.a.q.d_2 {
                    // When shouldRepeat is set, it is cleared before returning false, so each
                    // request to repeat yields only one false.
                    if (shouldRepeat().not()) {
                        return@d_2 true
                    }

                    // Have to repeat
                    setShouldRepeat(false)
                    j.a.b_2.a("Repeat data posting")
                    return@d_2 false
                })
                .a()
                .a(FailureFilter)
                .a(f.a.o.b.a.a())
                .a(e_2<Boolean> {
                    j.a.b_2.a("Adjust data posting is failed")
                    scheduleRetry()
                })
                .a(f.a.q.a {
                    stopSelf()
                })
                .a()
        disposables.c(subscription)
    }

    private fun scheduleRetry() {
        // The delay is BASE_RETRY_DELAY times the next attempt: attempt 0 waits 5000 ms for
        // attempt 1, attempt 6 waits 35000 ms for attempt 7, and attempt 7 sets no alarm.
        if (attempt() < RETRY_ATTEMPTS) {
            scheduleAlarm(this, BASE_RETRY_DELAY * (attempt() + 1), attempt() + 1)
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    companion object {

        internal val RETRY_ATTEMPTS = 7

        private val BASE_RETRY_DELAY = (5 * 1000).toLong()

        fun start(context: Context) {
            val intent = Intent(context, AdjustService::class.java)
            context.startService(intent)
        }

        fun scheduleDelayed(context: Context, interval: Long) {
            scheduleAlarm(context, interval, 0)
        }

        private fun scheduleAlarm(context: Context, interval: Long, attempt: Int) {
            val intent = Intent(context, AdjustService::class.java)
            intent.putExtra("attempt", attempt)
            // A fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates
            // its attempt extra, and setting an alarm for the same PendingIntent cancels the
            // earlier one.
            val pendingIntent = PendingIntent.getService(context, 666, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val alarm = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarm.set(AlarmManager.RTC, System.currentTimeMillis() + interval, pendingIntent)
            j.a.b_2.a("Posting of subscriptions to the server is scheduled(%dms,  attempt=%d)", interval, attempt)
        }
    }

}
