// Stand-in for the RenlaRix ad SDK's AppLifecycleHelper (the SDK itself is not served). Without
// the SDK nothing hands it an application context, so it has none.
package com.renlarix.sdk

import android.content.Context

object AppLifecycleHelper {
    @JvmStatic
    fun getGlobalContext(): Context? = null
}
