package com.brivirel.am4.configuration

import com.brivirel.android.verification.data.SubscriptionVerification

/**
 * Hands the subscription state to the in-app messages module (AM4), which targets its messages by
 * it; ready() tells it the first verification has come in.
 */
object Am4SubscriptionHandler {
    @Volatile
    var subscription: SubscriptionVerification? = null
        private set

    @Volatile
    var isReady: Boolean = false
        private set

    fun handle(subscription: SubscriptionVerification?) {
        this.subscription = subscription
    }

    fun ready() {
        isReady = true
    }
}
