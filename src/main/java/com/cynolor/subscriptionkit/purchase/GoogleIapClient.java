package com.cynolor.subscriptionkit.purchase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.c0.d.a0;
import kotlin.c0.d.j_2;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds one billingClient, created by the first startConnection call. Every other method needs
 * that call to have happened first, or it takes the null branch and throws.
 */
@Singleton
public final class GoogleIapClient {

    private com.android.billingclient.api.c billingClient;

    public static final Companion Companion = new Companion(null);

    @Inject
    public GoogleIapClient() {
    }

    @Nullable
    public final Object acknowledgePurchase(@NotNull Purchase purchase,
                                            @NotNull kotlin.a0.d<? super com.android.billingclient.api.h_2> continuation) {
        com.android.billingclient.api.a.a_2 builder = com.android.billingclient.api.a.b();
        builder.b(purchase.g());
        com.android.billingclient.api.a params = builder.a();
        Intrinsics.checkNotNullExpressionValue(params, "AcknowledgePurchaseParam\u2026\n                .build()");
        com.android.billingclient.api.c client = billingClient;
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            // If q.q returns instead of throwing, throw null raises a NullPointerException, so
            // execution never continues with a null client.
            throw null;
        }
        return com.android.billingclient.api.e_2.a(client, params, continuation);
    }

    @NotNull
    public final Object checkReady(@NotNull kotlin.a0.d<? super com.android.billingclient.api.h_2> continuation) {
        // Each path delivers to safeContinuation once. Delivery happens at once when ready, later
        // from one of the two callbacks, or from the catch block.
        kotlin.a0.i_2 safeContinuation = new kotlin.a0.i_2<>(kotlin.a0.j.b.c(continuation));
        n.a.b.a("GOOGLESUBS GoogleIapClient checkReadyAsync inside suspendCoroutine");
        Object result;
        try {
            if (this.isReady()) {
                // Already ready: answer immediately with a result built with code 0, and start no
                // new connection.
                com.android.billingclient.api.h_2.a builder = com.android.billingclient.api.h_2.c();
                builder.c(0);
                com.android.billingclient.api.h_2 readyResult = builder.a();
                kotlin.p.a companion = kotlin.p.b;
                result = kotlin.p.b(readyResult);
                safeContinuation.e(result);
            } else {
                // Makes sure the continuation is resumed only once
                final a0 pending;
                pending = new a0();
                // Set before k is called, so whichever callback runs first finds it true.
                pending.a = true;
                com.android.billingclient.api.c client = this.billingClient;
                if (client == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                    throw null;
                }

                client.k(new com.android.billingclient.api.f_2() {
                    @Override
                    public void a(@NotNull com.android.billingclient.api.h_2 billingResult) {
                        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                        n.a.b.a("GOOGLESUBS returnCode: " + billingResult.b());

                        Object result;
                        // Only the first of the two callbacks to run delivers a result. Any later
                        // or repeated callback just logs.
                        if (pending.a) {
                            kotlin.a0.d callback = safeContinuation;
                            kotlin.p.a companion = kotlin.p.b;
                            result = kotlin.p.b(billingResult);
                            callback.e(result);
                            pending.a = false;
                        }

                    }

                    @Override
                    public void b() {
                        n.a.b.a("GOOGLESUBS connection attempt resulted in onBillingServiceDisconnected");
                        Object result;
                        if (pending.a) {
                            kotlin.a0.d callback = safeContinuation;
                            // A disconnect is reported as a result with code -1 and a fixed
                            // message rather than as an exception.
                            com.android.billingclient.api.h_2.a builder = com.android.billingclient.api.h_2.c();
                            builder.c(-1);
                            builder.b("Google Play Billing Service disconnected");
                            com.android.billingclient.api.h_2 billingResult = builder.a();
                            kotlin.p.a companion = kotlin.p.b;
                            result = kotlin.p.b(billingResult);
                            callback.e(result);
                            pending.a = false;
                        }

                    }
                });
            }
        } catch (Exception exception) {
            // Exceptions thrown while checking or starting the connection are not rethrown here.
            // They are wrapped and passed to the continuation instead.
            kotlin.p.a companion = kotlin.p.b;
            Object failure = kotlin.Intrinsics.areEqual(exception);
            result = kotlin.p.b(failure);
            safeContinuation.e(result);
        }

        // Returns the delivered value, or the marker from kotlin.a0.j.b.d() when no callback has
        // run yet, in which case a later callback resumes the caller.
        result = safeContinuation.a();
        if (result == kotlin.a0.j.b.d()) {
            kotlin.a0.k.a.h_2.c(continuation);
        }

        return result;
    }

    @NotNull
    public final Object consumePurchase(@NotNull com.android.billingclient.api.i_2 params,
                                        @NotNull kotlin.a0.d<? super com.android.billingclient.api.k_2> continuation) {
        com.android.billingclient.api.c client = billingClient;
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        return com.android.billingclient.api.e_2.b(client, params, continuation);
    }

    public final void startConnection(@NotNull Context appContext,
                                      @NotNull com.android.billingclient.api.n_2 purchasesUpdatedListener) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(purchasesUpdatedListener, "purchasesUpdatedListener");
        // Later calls are ignored, so the first context and listener stay in use for the life of
        // this instance.
        if (billingClient != null) {
            return;
        }
        billingClient = BillingClientFactory.INSTANCE.createBillingClient(appContext, purchasesUpdatedListener);
    }

    public final boolean isReady() {
        com.android.billingclient.api.c client = billingClient;
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        return client.e();
    }

    @NotNull
    public final com.android.billingclient.api.h_2 isFeatureSupported(@NotNull String feature) {
        Intrinsics.checkNotNullParameter(feature, "feature");
        com.android.billingclient.api.c client = billingClient;
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        com.android.billingclient.api.h_2 billingResult = client.d(feature);
        Intrinsics.checkNotNullExpressionValue(billingResult, "billingClient.isFeatureSupported(feature)");
        return billingResult;
    }

    @NotNull
    public final com.android.billingclient.api.h_2 launchBillingFlow(@NotNull Activity activity,
                                     @NotNull SkuDetails skuDetails,
                                     @Nullable Purchase purchase) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(skuDetails, "skuDetails");
        com.android.billingclient.api.g_2.a builder = com.android.billingclient.api.g_2.e();
        builder.c(skuDetails);
        // With an existing purchase, two of its values are added to the params. Without one, only
        // the SKU details are set.
        if (purchase != null) {
            builder.b(purchase.i(), purchase.g());
        }
        com.android.billingclient.api.g_2 purchaseParams = builder.a();
        Intrinsics.checkNotNullExpressionValue(purchaseParams, "BillingFlowParams.newBui\u2026      }\n        }.build()");
        com.android.billingclient.api.c client = billingClient;
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        com.android.billingclient.api.h_2 billingResult = client.f(activity, purchaseParams);
        Intrinsics.checkNotNullExpressionValue(billingResult, "billingClient.launchBill\u2026activity, purchaseParams)");
        return billingResult;
    }

    @Nullable
    public final Object queryPurchaseHistory(String type,
                                             @NotNull kotlin.a0.d<? super com.android.billingclient.api.m_2> continuation) {
        com.android.billingclient.api.c client = billingClient;
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        return com.android.billingclient.api.e_2.c(client, type, continuation);
    }

    @NotNull
    public final Purchase.a queryPurchases(@NotNull String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        com.android.billingclient.api.c client = billingClient;
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        Purchase.a result = client.i(type);
        Intrinsics.checkNotNullExpressionValue(result, "billingClient.queryPurchases(type)");
        return result;
    }

    @Nullable
    public final Object querySkuDetails(@NotNull List<String> skuList,
                                        @NotNull String skuType,
                                        @NotNull kotlin.a0.d<? super com.android.billingclient.api.q> continuation) {
        com.android.billingclient.api.o.a builder = com.android.billingclient.api.o.c();
        builder.b(skuList);
        builder.c(skuType);
        com.android.billingclient.api.o params = builder.a();
        Intrinsics.checkNotNullExpressionValue(params, "SkuDetailsParams.newBuil\u2026\n                .build()");
        com.android.billingclient.api.c client = billingClient;
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        return com.android.billingclient.api.e_2.d(client, params, continuation);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Builds the subscriptions page URI, adding package and sku only when a usable productId
         * is given.
         */
        @NotNull
        private final Uri buildSubscriptionUri(@NotNull Context context, @Nullable String productId) {
            Uri uri;
            // A null productId, or one that kotlin.j0.k_2.z accepts, falls back to the bare
            // subscriptions page without query parameters.
            if (productId != null && !kotlin.j0.k_2.z(productId)) {
                // For example, package com.example.app with productId pro_year gives
                // ...subscriptions?package=com.example.app&sku=pro_year, with productId inserted
                // as is.
                uri = Uri.parse("https://play.google.com/store/account/subscriptions?package=" + context.getPackageName() + "&sku=" + productId);
                Intrinsics.checkNotNullExpressionValue(uri, "Uri.parse(\"$PLAY_STORE_S\u2026ageName}&sku=$productId\")");
            } else {
                uri = Uri.parse("https://play.google.com/store/account/subscriptions");
                Intrinsics.checkNotNullExpressionValue(uri, "Uri.parse(PLAY_STORE_SUBSCRIPTION_BASE_URL)");
            }

            return uri;
        }

        @NotNull
        private final Uri buildAppStoreUri(@NotNull Context context) {
            // For example, package com.example.app gives ...details?id=com.example.app.
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName());
            Intrinsics.checkNotNullExpressionValue(uri, "Uri.parse(\"$PLAY_STORE_A\u2026=${context.packageName}\")");
            return uri;
        }

        @NotNull
        public final Intent createSubscriptionIntent(@NotNull Context context,
                                                     @Nullable String productId) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Both intent builders set the same action and flag and differ only in their data URI.
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(this.buildSubscriptionUri(context, productId));
            intent.addFlags(268435456);
            return intent;
        }

        @NotNull
        public final Intent createAppStoreIntent(@NotNull Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(this.buildAppStoreUri(context));
            intent.addFlags(268435456);
            return intent;
        }

        public Companion(j_2 marker) {
            this();
        }
    }
}
