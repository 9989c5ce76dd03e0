/*
 * Adds the currency and amount of a completed payment, plus an optional product name, to the
 * purchase fields. Subclasses only choose the event name.
 */
package com.brivirel.android.event.purchase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseSuccessfulPurchaseEvent extends BasePurchaseEvent
{
    public static final String CURRENCY = "Currency";
    public static final String VALUE = "Value";

    public BaseSuccessfulPurchaseEvent(@NonNull String name,
                                       @NonNull String productId,
                                       @NonNull String screenId,
                                       @NonNull String source,
                                       @Nullable String productName,
                                       @NonNull String currency,
                                       double value)
    {
        super(name, productId, screenId, source);

        this.data.putString(CURRENCY, currency);
        // The double is stored as text, so 4.99 becomes "4.99" and a whole 5 becomes "5.0".
        this.data.putString(VALUE, String.valueOf(value));

        putNullableString("Product Name", productName);
    }
}
