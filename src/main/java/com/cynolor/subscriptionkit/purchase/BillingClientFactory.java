/*
 * Builds the Play Billing client that GoogleIapClient keeps. INSTANCE is a stateless singleton
 * created in the static initializer. Each call wires the given context and purchases-updated
 * listener into BillingClient.newBuilder, enables pending purchases and builds a new client.
 */
package com.cynolor.subscriptionkit.purchase;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class BillingClientFactory {
    public static final BillingClientFactory INSTANCE;

    private BillingClientFactory() {
    }

    @NotNull
    public final com.android.billingclient.api.BillingClient createBillingClient(@NotNull Context context, @NotNull com.android.billingclient.api.PurchasesUpdatedListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "listener");
        com.android.billingclient.api.BillingClient.Builder builder = com.android.billingclient.api.BillingClient.newBuilder(context);
        builder.setListener(listener);
        // Enabled on every client built here, with no option to leave it out. The listener passed
        // in receives every purchase update of the built client.
        builder.enablePendingPurchases();
        com.android.billingclient.api.BillingClient client = builder.build();
        Intrinsics.checkNotNullExpressionValue(client, "BillingClient\n          …\n                .build()");
        return client;
    }

    static {
        BillingClientFactory instance = new BillingClientFactory();
        INSTANCE = instance;
    }
}
