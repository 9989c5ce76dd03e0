// Stand-in for Firebase Cloud Messaging's service: a device without Google push gets no token and
// no messages; a message handed to onMessageReceived (by the system or a test) reaches the app.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
