/*
 * Each init flow exposes an initialized flag, and by default init reads PlatformsSdk.configHolder.
 */
package com.brivirel.android.init

import com.brivirel.android.PlatformsSdk
import com.brivirel.android.config.ConfigHolder

interface InitFlow {

    var initialized: Boolean

    fun init(configHolder: ConfigHolder = PlatformsSdk.configHolder)
}
