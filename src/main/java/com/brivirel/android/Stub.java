/*
 * A PlatformsAdjustSupport that PlatformsAdjustSupportStubCreator returns; both setters ignore
 * their argument.
 */
package com.brivirel.android;

import androidx.annotation.Nullable;

public class Stub implements PlatformsAdjustSupport {

    @Override
    public void setAdjustIdUserProperty(@Nullable String adid) {

    }

    @Override
    public void setAdjustCampaignUserProperty(@Nullable String campaign) {

    }
}
