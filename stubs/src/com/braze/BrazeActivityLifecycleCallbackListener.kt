// Stand-in for the Braze engagement SDK: the activity callbacks that open and close Braze sessions;
// with no Braze backend there is no session to keep.
package com.braze

import android.app.Activity
import android.app.Application
import android.os.Bundle

open class BrazeActivityLifecycleCallbackListener : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
