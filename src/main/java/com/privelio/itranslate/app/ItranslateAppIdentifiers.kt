package com.privelio.itranslate.app

import android.content.Context
import com.cynolor.foundationkit.AppIdentifiers
import com.cynolor.foundationkit.AppType
import com.cynolor.subscriptionkit.user.DeviceInfo
import com.privelio.itranslate.app.utils.Util
import javax.inject.Inject

class ItranslateAppIdentifiers @Inject constructor(private val context: Context) : AppIdentifiers {

    override val appType: AppType = AppType.ITRANSLATE
    override val appId: String = "com.privelio.itranslateandroid"
    /**
     * Each value is computed on first access rather than at injection, then reused for the
     * lifetime of this instance.
     */
    override val appInstallId by lazy {
        Util.getAppInstallId(context, "at.nk.tools.iTranslate_preferences")
    }
    override val deviceId by lazy {
        DeviceInfo(context).identifier
    }
    override val userAgent by lazy {
        Util.getUserAgent(context, appId)
    }
}
