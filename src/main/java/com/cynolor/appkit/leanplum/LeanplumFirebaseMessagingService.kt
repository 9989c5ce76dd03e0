package com.cynolor.appkit.leanplum

import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.leanplum.LeanplumPushFirebaseMessagingService
import timber.itranslate.b_2

/**
 * Each message goes to Leanplum through super and then to Braze, so one service handles both push
 * providers.
 */
class LeanplumFirebaseMessagingService : LeanplumPushFirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        b_2.a("Firebase push token: $token")
    }
}
