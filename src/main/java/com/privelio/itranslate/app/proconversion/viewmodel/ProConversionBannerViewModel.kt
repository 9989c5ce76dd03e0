/*
 * Reports a feature as locked when the current user's license does not grant it, read from the
 * store on each call.
 */
package com.privelio.itranslate.app.proconversion.viewmodel

import com.cynolor.subscriptionkit.user.UserFeature
import com.cynolor.subscriptionkit.user.UserStore
import com.cynolor.subscriptionkit.user.isAvailableFor

class ProConversionBannerViewModel(
        private val userStore: UserStore
) {

    fun isFeatureLocked(userFeature: UserFeature): Boolean {
        val subscription = userStore.user.license
        return !userFeature.isAvailableFor(subscription)
    }
}
