/*
 * Forwards activity resume and pause events to ad network wrappers, but only for activities that
 * belong to the host app. Once registered with the Application, it checks each resumed or paused
 * activity with isAppActivity and then calls ecex on every non-null wrapper. All other lifecycle
 * events are ignored.
 */
package com.brivirel.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle

internal class OptimizerActivityLifecycleProcessor(
    private val application: Application,
    private val networkWrappers: List<OptimizerNetworkWrapper?>,
    private val appActivities: Set<Class<out Activity>>,
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        // Null entries in networkWrappers are skipped, so a wrapper that failed to load gets no
        // events.
        if (isAppActivity(activity)) {
            networkWrappers.forEach { networkWrapper ->
                networkWrapper?.ecex(
                    "activityResumed",
                    activity
                )
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (isAppActivity(activity)) {
            networkWrappers.forEach { networkWrapper ->
                networkWrapper?.ecex(
                    "activityPaused",
                    activity
                )
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    private fun isAppActivity(activity: Activity) : Boolean {
      // An activity counts if its exact class is in appActivities or its class name starts with
      // the application's package name. For example, package com.example.app accepts
      // com.example.app.ui.MainActivity but rejects an activity from another package unless that
      // class is listed.
      return (activity::class.java in appActivities || activity.javaClass.name.startsWith(application.packageName)).also {
          OptimizerLog.i("OptimizerLifecycleProcessor", "Check is ${activity::class.java.name} app activity. Result: $it")
      }
    }
}
