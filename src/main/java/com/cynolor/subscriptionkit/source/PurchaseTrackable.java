package com.cynolor.subscriptionkit.source;

import com.cynolor.foundationkit.tracking.Trackable;
import com.cynolor.subscriptionkit.purchase.ProductIdentifier;

import kotlin.c0.d.q;

/**
 * Trackable whose reported name is fixed at construction.
 */
public final class PurchaseTrackable implements Trackable {

    private final String trackableName;

    public PurchaseTrackable(String trackableName, ProductIdentifier productIdentifier) {
        q.e(trackableName, "trackableName");
        q.e(productIdentifier, "productIdentifier");
        this.trackableName = trackableName;
    }

    @Override
    public String getTrackableName() {
        return this.trackableName;
    }
}
