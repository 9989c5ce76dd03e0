// Stand-in for the AppLovin MAX SDK (not served): the rewarded formats: closing a shown ad grants the reward before the
// ad reports hidden.
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.impl.mediation.PlaceholderMaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public abstract class RewardingPlaceholderAd extends FullscreenPlaceholderAd {

    private static final MaxReward REWARD = new MaxReward() {
        @Override
        public String getLabel() {
            return "";
        }

        @Override
        public int getAmount() {
            return 0;
        }
    };

    RewardingPlaceholderAd(String adUnitId, Context context, MaxAdFormat format) {
        super(adUnitId, context, format);
    }

    public void setListener(MaxRewardedAdListener listener) {
        setAdListener(listener);
    }

    @Override
    void onClosed(PlaceholderMaxAd ad) {
        if (listener() instanceof MaxRewardedAdListener) {
            ((MaxRewardedAdListener) listener()).onUserRewarded(ad, REWARD);
        }
    }
}
