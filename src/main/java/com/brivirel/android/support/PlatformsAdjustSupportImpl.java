package com.brivirel.android.support;

import androidx.annotation.Nullable;

import com.brivirel.android.PlatformsAdjustSupport;

/**
 * Instance form of AdjustSupport for callers that work through PlatformsAdjustSupport. It only
 * delegates, so both entry points behave alike.
 */
public class PlatformsAdjustSupportImpl implements PlatformsAdjustSupport {
    /**
     * Sets the Big Foot user property "Adjust_Attribution" with the name of Adjust campaign.<br>
     * If provided campaign is either empty or null then "Organic" will be set as a campaign name.
     *
     * @param adjustCampaign Adjust campaign name
     */
    @Override
    public void setAdjustCampaignUserProperty(@Nullable String adjustCampaign) {
        AdjustSupport.setAdjustCampaignUserProperty(adjustCampaign);
    }

    /**
     * Sets the Big Foot user property "Adjust_ID" with adjustId.
     *
     * @param adjustId Adjust ID
     */
    @Override
    public void setAdjustIdUserProperty(@Nullable String adjustId) {
        AdjustSupport.setAdjustIdUserProperty(adjustId);
    }
}
