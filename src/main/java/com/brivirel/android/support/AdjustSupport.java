package com.brivirel.android.support;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.brivirel.am4.configuration.AppMessages4Extension;
import com.brivirel.android.module.Module;
import com.brivirel.bigfoot.BigFoot;

public final class AdjustSupport {
    /**
     * Sets the Big Foot user property "Adjust_Attribution" with the name of Adjust campaign.<br>
     * If provided campaign is either empty or null then "Organic" will be set as a campaign name.
     *
     * @param adjustCampaign Adjust campaign name
     */
    public static void setAdjustCampaignUserProperty(@Nullable String adjustCampaign) {
        // The AM4 extension gets the campaign as passed, null or empty included, and only when
        // that module has an initializer.
        if (Module.Am4.getModuleInitializer() != null) {
            AppMessages4Extension.INSTANCE.setAdjustCampaign(adjustCampaign);
        }

        // A null or empty campaign is reported as "Organic".
        adjustCampaign = TextUtils.isEmpty(adjustCampaign) ? "Organic" : adjustCampaign;
        if (adjustCampaign != null) {
            BigFoot.setProperty("Adjust_Attribution", adjustCampaign);
        }
    }

    /**
     * Sets the Big Foot user property "Adjust_ID" with adjustId.
     *
     * @param adjustId Adjust ID
     */
    public static void setAdjustIdUserProperty(@Nullable String adjustId) {
        // A null or empty id writes nothing, so any earlier value stays as it was.
        if (adjustId == null || TextUtils.isEmpty(adjustId)) {
            return;
        }

        BigFoot.setProperty("Adjust_ID", adjustId);
    }
}
