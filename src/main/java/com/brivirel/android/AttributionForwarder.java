/*
 * Receives Adjust attribution changes and hands each one first to a support object chosen at
 * construction, then to an optional listener. Only the campaign string reaches the support, while
 * the listener gets the whole attribution object.
 */
package com.brivirel.android;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;
import com.brivirel.android.module.ModuleLoader;
import com.brivirel.android.module.ModuleType;

class AttributionForwarder implements OnAttributionChangedListener {

    private OnAttributionChangedListener listener;
    private AdjustSupport support;

    AttributionForwarder() {
        // The loader is given the analytics module type, an implementation class name and a
        // factory whose create returns a no-op support.
        ModuleLoader moduleLoader = new ModuleLoader();
        moduleLoader.setType(ModuleType.Analytics);
        moduleLoader.setClassName("com.brivirel.android.support.PlatformsAdjustSupportImpl");
        moduleLoader.setDefaultFactory(new SupportFactory());
        support = (AdjustSupport) moduleLoader.load();
    }

    public void setListener(OnAttributionChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttributionChanged(AdjustAttribution attribution) {
        // The attribution must be non-null here, because its campaign field is read before the
        // listener is called.
        if (support != null) {
            support.onCampaign(attribution.campaign);
        }
        if (listener != null) {
            listener.onAttributionChanged(attribution);
        }
    }
}
