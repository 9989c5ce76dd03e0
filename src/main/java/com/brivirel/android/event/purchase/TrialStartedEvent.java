/*
 * Records a started trial under the event name "Trial Started". It still takes a currency and
 * price, which the successful-purchase base stores as "Currency" and "Value".
 */
package com.brivirel.android.event.purchase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TrialStartedEvent extends BaseSuccessfulPurchaseEvent
{

    public TrialStartedEvent(@NonNull String productId,
                             @NonNull String screenId,
                             @NonNull String source,
                             @Nullable String productName,
                             @NonNull String currency,
                             double price)
    {
        super("Trial Started", productId, screenId, source, productName, currency, price);
    }
}
