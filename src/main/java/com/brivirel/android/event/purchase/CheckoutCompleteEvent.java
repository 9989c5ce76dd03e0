/*
 * Records a finished checkout under the event name "Checkout Complete". Every field, including the
 * price stored as the "Value" entry, is filled by the successful-purchase base constructor.
 */
package com.brivirel.android.event.purchase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CheckoutCompleteEvent extends BaseSuccessfulPurchaseEvent
{

    public CheckoutCompleteEvent(@NonNull String productId,
                                 @NonNull String screenId,
                                 @NonNull String source,
                                 @Nullable String productName,
                                 @NonNull String currency,
                                 double price)
    {
        super("Checkout Complete", productId, screenId, source, productName, currency, price);
    }
}
