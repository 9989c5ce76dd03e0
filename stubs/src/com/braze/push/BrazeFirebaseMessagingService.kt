// Stand-in for the Braze SDK's push service: its message handler, answering as a device without
// Braze, where no message is a Braze push and none is handled.
package com.braze.push

import android.content.Context
import com.google.firebase.messaging.RemoteMessage

class BrazeFirebaseMessagingService {
    companion object {
        @JvmStatic
        fun handleBrazeRemoteMessage(context: Context, remoteMessage: RemoteMessage): Boolean = false
    }
}
