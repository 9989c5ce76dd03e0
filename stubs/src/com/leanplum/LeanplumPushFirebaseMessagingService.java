// Stand-in for the Leanplum SDK's push service: without Leanplum a message or token reaches no
// Leanplum server and shows nothing, so it keeps Firebase's own members.
package com.leanplum;

import com.google.firebase.messaging.FirebaseMessagingService;

public class LeanplumPushFirebaseMessagingService extends FirebaseMessagingService {
}
