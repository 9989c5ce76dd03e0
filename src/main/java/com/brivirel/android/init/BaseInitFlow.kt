/*
 * A shared base for init flows. It starts uninitialized and captures the application and the
 * infrastructure config provider from global SDK state when it is constructed.
 */
package com.brivirel.android.init

import android.app.Application
import com.brivirel.android.AppContext
import com.brivirel.android.PlatformsSdk

abstract class BaseInitFlow : InitFlow {

    override var initialized = false

    val app: Application = AppContext.app

    protected val infrastructureConfigProvider = PlatformsSdk.infrastructureConfigProvider
}
