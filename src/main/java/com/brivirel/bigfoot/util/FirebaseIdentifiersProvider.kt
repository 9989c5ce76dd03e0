/*
 * Suspends the caller until Firebase Analytics delivers the app instance id through
 * AppInstanceIdListener, and yields null when the task fails.
 */
package com.brivirel.bigfoot.util

import com.brivirel.android.AppContext
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class FirebaseIdentifiersProvider {

    suspend fun appInstanceId(): String? = suspendCoroutine { continuation ->
        runCatching {
            // If getting the instance or registering the listener throws, the coroutine resumes
            // with null instead of staying suspended.
            FirebaseAnalytics.getInstance(AppContext.app).appInstanceId
                .addOnCompleteListener(AppInstanceIdListener(continuation))
        }.onFailure { continuation.resume(null) }
    }
}
