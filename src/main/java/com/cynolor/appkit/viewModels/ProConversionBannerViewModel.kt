/*
 * Decides whether to show the upgrade banner for a feature; it is shown only when the current
 * user's license lacks that feature.
 */
package com.cynolor.appkit.viewModels

import com.cynolor.subscriptionkit.user.UserFeature
import com.cynolor.subscriptionkit.user.UserStore
import com.cynolor.subscriptionkit.user.hasFeature

class ProConversionBannerViewModel(private val userStore: UserStore) {

    fun shouldShowBanner(userFeature: UserFeature): Boolean {
        return !hasFeature(userFeature, userStore.user().license())
    }
}
