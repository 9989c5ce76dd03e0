package com.brivirel.device.info

import android.app.Application
import androidx.annotation.Keep
import com.brivirel.android.config.Config
import com.brivirel.android.module.ModuleInitializer

/**
 * Initializer of the device-info module.
 *
 * For internal usage only
 */
@Keep
class DeviceInfoModuleInitializer : ModuleInitializer {

    /**
     * Only starts UserInfo's session subscription, which drives region refreshes.
     */
    override fun initModule(app: Application, config: Config) {
        UserInfo.init()
    }
}
