/*
 * Base for purchase-flow events. It names the event, passes "Source" as the AppEvent key argument,
 * and stores product ID, screen ID and source as string entries in the inherited data bundle,
 * which subclasses then extend.
 */
package com.brivirel.android.event.purchase;

import com.brivirel.android.event.manual.NavigationEvent;
import com.brivirel.android.event.manual.PremiumEvent;
import com.brivirel.android.event.manual.SegmentEvent;
import com.brivirel.bigfoot.model.events.AppEvent;

public abstract class BasePurchaseEvent extends AppEvent implements SegmentEvent, PremiumEvent,
                                                                    NavigationEvent
{
    public BasePurchaseEvent(String name, String productId, String screenId, String source)
    {
        super(name, "Source");

        this.data.putString("Product ID", productId);
        this.data.putString("Screen ID", screenId);
        this.data.putString("Source", source);
    }
}
