/*
 * Turns a billing validation event into session state. It first records the user's payment account
 * as a property. It then derives a renew flag and a status string from the main subscription, and
 * writes that same map under "subscription" to both the session properties and the context.
 */
package com.brivirel.bigfoot.session

import com.brivirel.bigfoot.local.SessionStorage
import com.brivirel.bigfoot.model.events.BigFootEvent
import com.brivirel.bigfoot.model.events.BillingValidationEvent
import com.brivirel.bigfoot.model.events.validation.Validation
import com.brivirel.bigfoot.util.putSafe
import com.brivirel.bigfoot.util.raw
import com.brivirel.bigfoot.util.rawData
import org.json.JSONException

internal class BillingValidationProcessor(private val sessionStorage: SessionStorage) : SideEffectProcessor {

    @Throws(JSONException::class)
    override fun process(event: BigFootEvent) {
        // Events of any other class leave storage untouched.
        if (event !is BillingValidationEvent) return

        // update last user info
        val userInfo = mutableMapOf<String, String>()
        userInfo.putSafe(KEY_PAYMENT_ACCOUNT, event.user.params()?.raw())
        sessionStorage.setProperty(userInfo)

        // update subscription
        val subscription = event.validation.mainSubscription
        // No main subscription gives renew "off" and status "free". Otherwise renew is "off" only
        // for CANCELLED, so a cancelled but still active trial gives renew "off" with status
        // "trial".
        val subscriptionState = mutableMapOf<String, String>().apply {
            if (subscription == null) {
                put(KEY_RENEW, "off")
                put(KEY_STATUS, "free")
            } else {
                val renew = if (subscription.status == Validation.SubscriptionStatus.CANCELLED) "off" else "on"
                put(KEY_RENEW, renew)
                put(KEY_STATUS, subscription.status())
            }
        }
        sessionStorage.setProperty(mapOf(SUBSCRIPTION to subscriptionState.rawData()))
        sessionStorage.setContext(mapOf(SUBSCRIPTION to subscriptionState.rawData()))
    }

    /**
     * Active subscriptions, and those whose validation status is CANNOT_VERIFY, count as running;
     * all others get a canceled_ status. A null isTrial counts as not a trial.
     */
    private fun Validation.Subscription.status(): String = when {
        isActive || validationStatus == Validation.Status.CANNOT_VERIFY -> activeStatus()
        else -> canceledStatus()
    }

    private fun Validation.Subscription.activeStatus() = if (isTrial == true) "trial" else "paid"

    private fun Validation.Subscription.canceledStatus() = if (isTrial == true) "canceled_trial" else "canceled_paid"

    companion object {

        private const val KEY_PAYMENT_ACCOUNT = "payment_account"
        private const val SUBSCRIPTION = "subscription"
        private const val KEY_RENEW = "renew"
        private const val KEY_STATUS = "status"
    }
}
