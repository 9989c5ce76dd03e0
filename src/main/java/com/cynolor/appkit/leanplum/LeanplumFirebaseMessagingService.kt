/*
 * Firebase push callbacks go first to the Leanplum base service, then each received message is
 * also passed to Braze's handler.
 */
package com.cynolor.appkit.leanplum

import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.leanplum.LeanplumPushFirebaseMessagingService
import timber.log.Timber

class LeanplumFirebaseMessagingService : LeanplumPushFirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The new token is passed on only to the Leanplum base class; here it is just logged.
        Timber.d("Firebase push token: $token")
    }
}
