/*
 * Keeps the most recently resumed activity by registering lifecycle callbacks on the application
 * when constructed. Callers read it through getCurrentActivity, which returns null between a pause
 * and the next resume.
 */
package com.dormevan.android.core.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

internal class CurrentActivityTracker(
    application: Application
) : ActivityProvider {
    /**
     * Set only on resume and cleared only when that same activity pauses.
     */
    private var currentActivity: Activity? = null

    override fun getCurrentActivity(): Activity? {
        return currentActivity
    }

    init {
        val appLifecycleCallbacks: Application.ActivityLifecycleCallbacks =
            object : Application.ActivityLifecycleCallbacks {

                override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
                    // No-op
                }

                override fun onActivityStarted(activity: Activity) {
                    // No-op
                }

                override fun onActivityResumed(activity: Activity) {
                    currentActivity = activity
                }

                override fun onActivityPaused(activity: Activity) {
                    // Checked first so that pausing an older activity after a newer one resumed
                    // does not wipe the newer reference.
                    if (activity == currentActivity) {
                        currentActivity = null
                    }
                }

                override fun onActivityStopped(activity: Activity) {
                    // No-op
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                    // No-op
                }

                override fun onActivityDestroyed(activity: Activity) {
                    // No-op
                }
            }

        application.registerActivityLifecycleCallbacks(appLifecycleCallbacks)
    }
}
