package com.brivirel.android;

import androidx.annotation.Nullable;

/**
 * Defines common Adjust interraction contract for all Platforms platforms applications.
 */
public interface PlatformsAdjustSupport {
    /**
     * Passed to OptionalClassFactory as the implementation class, so it must match the
     * fully-qualified class name.
     */
    String IMPLEMENTATION_CLASS = "com.brivirel.android.support.PlatformsAdjustSupportImpl";

    /**
     * Sets adjust id custom user property
     *
     * @param adid adjust id
     */
    void setAdjustIdUserProperty(@Nullable String adid);

    /**
     * Sets adjust campagin custom user property
     *
     * @param campaign adjust campagin
     */
    void setAdjustCampaignUserProperty(@Nullable String campaign);
}
