/*
 * Subscription event sent under the name "Subscription". Callers create it empty and fill product
 * ID, state, trial flag and cancel reason through setters, each writing one key in the inherited
 * data bundle.
 */
package com.brivirel.android.event.subscription;

import com.brivirel.bigfoot.model.events.AppEvent;

public class SubscriptionAppEvent extends AppEvent
{
    public static final String NAME = "Subscription";

    public static final String PROPERTY_KEY = "Subscription Status";
    public static final String PROCESSOR_PROPERTY_KEY = "Subscription Processor";

    public static final String PARAM_PRODUCT_ID = "ProductId";
    public static final String PARAM_STATE = "SubscriptionStatus";
    public static final String PARAM_TRIAL_ACTIVATED = "TrialActivated";
    public static final String PARAM_CANCEL_REASON = "CancelReason";

    /**
     * These state values are lowercase, unlike the capitalised SubscriptionStatus strings, so
     * "free" and "Free" do not compare equal.
     */
    public static final String STATE_ACTIVE = "active";
    public static final String STATE_FREE = "free";
    public static final String STATE_TRIAL = "trial";
    public static final String STATE_CANCELED = "canceled";

    public SubscriptionAppEvent()
    {
        super(NAME);
    }

    /**
     * Calling a setter again replaces the earlier value under the same key.
     */
    public void setCancelReason(String cancelReason)
    {
        this.data.putString(PARAM_CANCEL_REASON, cancelReason);
    }

    public void setProductId(String productId)
    {
        this.data.putString(PARAM_PRODUCT_ID, productId);
    }

    public void setState(String state)
    {
        this.data.putString(PARAM_STATE, state);
    }

    public void setTrialActivated(boolean activated)
    {
        // Stored as a boolean entry, while the other setters write strings.
        this.data.putBoolean(PARAM_TRIAL_ACTIVATED, activated);
    }
}
