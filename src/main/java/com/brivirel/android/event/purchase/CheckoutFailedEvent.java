/*
 * Records a failed checkout. The base stores product, screen and source, and then the reason is
 * always added.
 */
package com.brivirel.android.event.purchase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CheckoutFailedEvent extends BasePurchaseEvent
{

    public CheckoutFailedEvent(@NonNull String productId,
                               @NonNull String screenId,
                               @NonNull String source,
                               @Nullable String productName,
                               @NonNull String reason)
    {
        super("Checkout Failed", productId, screenId, source);

        // When the name is null the entry is skipped, so the data then has no "Product Name" key.
        if (productName != null)
            this.data.putString("Product Name", productName);

        this.data.putString("Reason", reason);
    }
}
