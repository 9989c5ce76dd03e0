/*
 * Gives every MaxRewardedAdListener callback an empty body, so a subclass overrides only the
 * events it needs and all others are ignored.
 */
package com.applovin.rewarded

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener

abstract class RewardedVideoManagerListener : MaxRewardedAdListener {
    override fun onAdLoaded(ad: MaxAd) {
    }

    override fun onAdDisplayed(ad: MaxAd) {
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
    }

    override fun onAdClicked(ad: MaxAd) {
    }

    override fun onAdHidden(ad: MaxAd) {
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
    }

    /**
     * Empty by default, so granting a reward happens only if a subclass overrides this.
     */
    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
    }

}
