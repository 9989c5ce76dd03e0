/*
 * Records a paid subscription under the event name "Subscription Purchased". It passes price,
 * currency and optional product name to the successful-purchase base, which stores them beside
 * product, screen and source.
 */
package com.brivirel.android.event.purchase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SubscriptionPurchasedEvent extends BaseSuccessfulPurchaseEvent
{

    public SubscriptionPurchasedEvent(@NonNull String productId,
                                      @NonNull String screenId,
                                      @NonNull String source,
                                      @Nullable String productName,
                                      @NonNull String currency,
                                      double price)
    {
        super("Subscription Purchased", productId, screenId, source, productName, currency, price);
    }
}
