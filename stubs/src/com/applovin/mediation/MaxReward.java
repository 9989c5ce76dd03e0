// Stand-in for the AppLovin MAX SDK (not served): the reward granted for a watched rewarded ad.
package com.applovin.mediation;

public interface MaxReward {
    String getLabel();

    int getAmount();
}
