/*
 * Drives one SubscriptionStatusNotifier through an update with no listeners, the adding of two
 * listeners, and a repeat of the same status and purchase.
 */
package com.cynolor.subscriptionkit.status

import com.cynolor.subscriptionkit.user.UserPurchase
import com.cynolor.subscriptionkit.user.UserPurchase.SubscriptionStatus
import org.junit.Assert.assertEquals
import org.junit.Test

// A licence change reaches the app once: kept while nobody listens, and not sent when nothing changed.
class SubscriptionStatusNotifierTest {
    private fun purchase(status: SubscriptionStatus) =
        UserPurchase(false, "o1", "pro_monthly", "t1", 0L, "app", status)

    @Test
    fun aChangeWithoutListenersGoesToTheNextListenerOnceAndAnUnchangedStatusIsNotSent() {
        val notifier = SubscriptionStatusNotifier()
        val expired = purchase(SubscriptionStatus.EXPIRED)
        notifier.updateSubscriptionStatus(SubscriptionStatus.EXPIRED, expired)

        val seen = mutableListOf<UserPurchase>()
        notifier.addListener { seen.add(it) }
        // Two listeners feed one list, yet it ends with a single entry: the held change reached
        // only one of them, and neither received the repeated update.
        notifier.addListener { seen.add(it) }
        notifier.updateSubscriptionStatus(SubscriptionStatus.EXPIRED, expired)

        assertEquals(listOf(expired), seen)
    }
}
