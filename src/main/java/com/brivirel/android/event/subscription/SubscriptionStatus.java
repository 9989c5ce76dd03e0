package com.brivirel.android.event.subscription;

/**
 * Status labels as text. CANCELED_TRIAL and CANCELED_PAID split CANCELED by what had been active.
 * PAID_INAPP covers any paid subscription, while the periodic PAID_ values each name a single
 * billing period.
 */
public interface SubscriptionStatus
{
    /**
     * For users with no active subscription
     */
    String FREE = "Free";

    /**
     * For users with active trial
     */
    String TRIAL = "Trial";

    /**
     * For users with active generic paid subscription
     */
    String PAID = "Paid";

    /**
     * For users with any paid subscription
     */
    String PAID_INAPP = "Paid In App";

    /**
     * For users with active weekly subscription
     */
    String PAID_WEEKLY = "Paid Weekly";

    /**
     * For users with active monthly subscription
     */
    String PAID_MONTHLY = "Paid Monthly";

    /**
     * For users with active quarterly subscription
     */
    String PAID_QUARTERLY = "Paid Quarterly";

    /**
     * For users with active semi-annual subscription
     */
    String PAID_SEMI_ANNUALLY = "Paid Semi Annually";

    /**
     * For users with active annual subscription
     */
    String PAID_ANNUALLY = "Paid Annually";

    /**
     * For users with canceled subscription
     */
    String CANCELED = "Canceled";

    /**
     * For users with canceled trial subscription
     */
    String CANCELED_TRIAL = "Canceled Trial";

    /**
     * For users with canceled paid subscription
     */
    String CANCELED_PAID = "Canceled Paid";

    /**
     * For users with unexpected subscription possibly received from an unsupported source
     */
    String UNKNOWN = "Unknown";

}
