package com.privelio.itranslate.app.notification

import androidx.fragment.app.FragmentActivity
import com.cynolor.appkit.tracking.TriggerSource
import com.privelio.itranslate.app.subscriptions.activity.ProActivity

/**
 * Gate of a premium action: a user with access goes on, anyone else is shown the paywall for the
 * feature that asked.
 */
class NotificationHelper {

    fun checkAccess(isPremium: Boolean, fragmentActivity: FragmentActivity?, triggerSource: TriggerSource): Boolean {
        if (isPremium) {
            return true
        }
        fragmentActivity?.let { it.startActivity(ProActivity.createIntent(it, triggerSource)) }
        return false
    }
}
