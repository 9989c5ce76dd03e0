package com.brivirel.android;

/**
 * AdjustSupport that ignores both the campaign callback and the advertising id callback.
 */
public class NoOpAdjustSupport implements AdjustSupport {

    @Override
    public void onCampaign(String campaign) {
    }

    @Override
    public void onAdid(String adid) {
    }
}
