/*
 * Trackable that reports a fixed name; getTrackableName returns the string passed to the
 * constructor.
 */
package com.cynolor.subscriptionkit.source;

import com.cynolor.foundationkit.tracking.Trackable;
import com.cynolor.subscriptionkit.purchase.ProductIdentifier;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseTrackable implements Trackable {

    private final String trackableName;

    /**
     * Both arguments must be non-null, or the Kotlin checks throw before any field is set.
     */
    public PurchaseTrackable(String trackableName, ProductIdentifier productIdentifier) {
        Intrinsics.checkNotNullParameter(trackableName, "trackableName");
        Intrinsics.checkNotNullParameter(productIdentifier, "productIdentifier");
        this.trackableName = trackableName;
    }

    @Override
    public String getTrackableName() {
        return this.trackableName;
    }
}
