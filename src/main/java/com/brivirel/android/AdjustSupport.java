/*
 * Callback contract that receives an attribution campaign name and an advertising id string.
 */
package com.brivirel.android;

public interface AdjustSupport {
    void onCampaign(String campaign);
    void onAdid(String adid);
}
