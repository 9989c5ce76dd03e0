/*
 * Wraps one lazily created Play Billing client behind suspend-style methods and plain calls for
 * checking readiness, querying products and purchases, launching the purchase flow, and
 * acknowledging or consuming purchases. startConnection must run first: it stores the client built
 * by BillingClientFactory, and every other method that touches that field throws an
 * uninitialized-property exception while it is still null. checkReady turns the client's
 * connection callbacks into a single coroutine result. The other suspend methods hand their
 * Continuation to the billing library's Kotlin extensions, so they may return the suspension
 * marker instead of a value. The Companion builds VIEW intents for the Play Store subscription and
 * app pages.
 */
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

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Singleton
public final class GoogleIapClient {

    /**
     * Null until startConnection stores a client, and never replaced after that. Each method that
     * uses it, except startConnection, checks it and throws an uninitialized-property exception
     * naming billingClient.
     */
    private com.android.billingclient.api.BillingClient billingClient;

    /**
     * Holds the intent builders. It is created through the constructor that takes an unused
     * marker, passed as null.
     */
    public static final Companion Companion = new Companion(null);

    /** The manage-subscription screen of the Play Store, as ManageSubscriptionUtil opens it. */
    public static Intent createManageIntent(@NotNull Context context, @Nullable String productId) {
        // Lets Java callers skip the Companion. A null or blank productId yields the plain
        // subscriptions page.
        return Companion.createSubscriptionIntent(context, productId);
    }

    @Inject
    public GoogleIapClient() {
    }

    /**
     * Acknowledges by purchase token only. The params are built before the client check, so a
     * missing client still fails with the uninitialized-property exception. The returned Object is
     * either the BillingResult or the suspension marker from the library's suspending extension.
     */
    @NotNull
    public final Object acknowledgePurchase(@NotNull Purchase purchase,
                                            @NotNull kotlin.coroutines.Continuation<? super com.android.billingclient.api.BillingResult> continuation) {
        com.android.billingclient.api.AcknowledgePurchaseParams.Builder builder = com.android.billingclient.api.AcknowledgePurchaseParams.newBuilder();
        builder.setPurchaseToken(purchase.getPurchaseToken());
        com.android.billingclient.api.AcknowledgePurchaseParams params = builder.build();
        Intrinsics.checkNotNullExpressionValue(params, "AcknowledgePurchaseParam\u2026\n                .build()");
        com.android.billingclient.api.BillingClient client = billingClient;
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        return com.android.billingclient.api.BillingClientKotlinKt.acknowledgePurchase(client, params, continuation);
    }

    @NotNull
    public final Object checkReady(@NotNull kotlin.coroutines.Continuation<? super com.android.billingclient.api.BillingResult> continuation) {
        // Wrapping the intercepted continuation lets the ready and failure paths resume
        // synchronously before getOrThrow runs. A callback arriving later is dispatched through
        // the caller's interceptor instead.
        kotlin.coroutines.SafeContinuation safeContinuation = new kotlin.coroutines.SafeContinuation<>(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation));
        timber.log.Timber.d("GOOGLESUBS GoogleIapClient checkReadyAsync inside suspendCoroutine");
        Object result;
        try {
            if (this.isReady()) {
                com.android.billingclient.api.BillingResult.Builder builder = com.android.billingclient.api.BillingResult.newBuilder();
                // Already connected: no connection attempt is made, and a result with response
                // code 0 is delivered immediately.
                builder.setResponseCode(0);
                com.android.billingclient.api.BillingResult readyResult = builder.build();
                kotlin.Result.Companion companion = kotlin.Result.Companion;
                result = readyResult;
                safeContinuation.resumeWith(result);
            } else {
                // Makes sure the continuation is resumed only once
                final Ref.BooleanRef pending;
                pending = new Ref.BooleanRef();
                pending.element = true;
                com.android.billingclient.api.BillingClient client = this.billingClient;
                if (client == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                    throw null;
                }

                // Uses the client's own startConnection, not the method of this class. Whichever
                // callback fires first decides the result. Once it has resumed, the other callback
                // finds the flag false and does nothing, so a disconnect after a finished setup
                // cannot resume twice.
                client.startConnection(new com.android.billingclient.api.BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(@NotNull com.android.billingclient.api.BillingResult billingResult) {
                        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                        timber.log.Timber.d("GOOGLESUBS returnCode: " + billingResult.getResponseCode());

                        Object result;
                        if (pending.element) {
                            kotlin.coroutines.Continuation callback = safeContinuation;
                            kotlin.Result.Companion companion = kotlin.Result.Companion;
                            result = billingResult;
                            callback.resumeWith(result);
                            pending.element = false;
                        }

                    }

                    @Override
                    public void onBillingServiceDisconnected() {
                        timber.log.Timber.d("GOOGLESUBS connection attempt resulted in onBillingServiceDisconnected");
                        Object result;
                        if (pending.element) {
                            kotlin.coroutines.Continuation callback = safeContinuation;
                            com.android.billingclient.api.BillingResult.Builder builder = com.android.billingclient.api.BillingResult.newBuilder();
                            // This callback carries no BillingResult, so one is built with code -1
                            // and a debug message. Callers see it like any other failed setup
                            // result.
                            builder.setResponseCode(-1);
                            builder.setDebugMessage("Google Play Billing Service disconnected");
                            com.android.billingclient.api.BillingResult billingResult = builder.build();
                            kotlin.Result.Companion companion = kotlin.Result.Companion;
                            result = billingResult;
                            callback.resumeWith(result);
                            pending.element = false;
                        }

                    }
                });
            }
        } catch (Exception exception) {
            // Any exception thrown above is captured as a failed Result, including the
            // uninitialized-property one from isReady or an exception from the client's
            // startConnection. getOrThrow below rethrows it to the caller rather than returning
            // it.
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            Object failure = kotlin.ResultKt.createFailure(exception);
            result = failure;
            safeContinuation.resumeWith(result);
        }

        // Returns the delivered value, or the marker from kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() when no callback has
        // run yet, in which case a later callback resumes the caller.
        result = safeContinuation.getOrThrow();
        // Only on the suspended path do the coroutine debug probes record the caller as suspended.
        // An immediate result is returned without that notice.
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            kotlin.coroutines.jvm.internal.DebugProbesKt.probeCoroutineSuspended(continuation);
        }

        return result;
    }

    @NotNull
    public final Object consumePurchase(@NotNull com.android.billingclient.api.ConsumeParams params,
                                        @NotNull kotlin.coroutines.Continuation<? super com.android.billingclient.api.ConsumeResult> continuation) {
        com.android.billingclient.api.BillingClient client = billingClient;
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        return com.android.billingclient.api.BillingClientKotlinKt.consumePurchase(client, params, continuation);
    }

    /**
     * Only builds and stores the client; no connection is opened here, because checkReady does
     * that. A second call returns early, so the first context and listener stay in effect and
     * later ones are ignored.
     */
    public final void startConnection(@NotNull Context appContext,
                                      @NotNull com.android.billingclient.api.PurchasesUpdatedListener purchasesUpdatedListener) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(purchasesUpdatedListener, "purchasesUpdatedListener");
        if (billingClient != null) {
            return;
        }
        billingClient = BillingClientFactory.INSTANCE.createBillingClient(appContext, purchasesUpdatedListener);
    }

    /**
     * Reports the client's own connection state. It throws if startConnection has not run, rather
     * than returning false.
     */
    public final boolean isReady() {
        com.android.billingclient.api.BillingClient client = billingClient;
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        return client.isReady();
    }

    @NotNull
    public final com.android.billingclient.api.BillingResult isFeatureSupported(@NotNull String feature) {
        Intrinsics.checkNotNullParameter(feature, "feature");
        com.android.billingclient.api.BillingClient client = billingClient;
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        com.android.billingclient.api.BillingResult billingResult = client.isFeatureSupported(feature);
        Intrinsics.checkNotNullExpressionValue(billingResult, "billingClient.isFeatureSupported(feature)");
        return billingResult;
    }

    @NotNull
    public final com.android.billingclient.api.BillingResult launchBillingFlow(@NotNull Activity activity,
                                     @NotNull SkuDetails skuDetails,
                                     @Nullable Purchase purchase) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(skuDetails, "skuDetails");
        com.android.billingclient.api.BillingFlowParams.Builder builder = com.android.billingclient.api.BillingFlowParams.newBuilder();
        builder.setSkuDetails(skuDetails);
        // With an existing purchase, its SKU and token are set as the old SKU, so the flow
        // replaces that purchase. With null, a plain purchase flow is launched.
        if (purchase != null) {
            builder.setOldSku(purchase.getSku(), purchase.getPurchaseToken());
        }
        com.android.billingclient.api.BillingFlowParams purchaseParams = builder.build();
        Intrinsics.checkNotNullExpressionValue(purchaseParams, "BillingFlowParams.newBui\u2026      }\n        }.build()");
        com.android.billingclient.api.BillingClient client = billingClient;
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        com.android.billingclient.api.BillingResult billingResult = client.launchBillingFlow(activity, purchaseParams);
        Intrinsics.checkNotNullExpressionValue(billingResult, "billingClient.launchBill\u2026activity, purchaseParams)");
        return billingResult;
    }

    @NotNull
    public final Object queryPurchaseHistory(String type,
                                             @NotNull kotlin.coroutines.Continuation<? super com.android.billingclient.api.PurchaseHistoryResult> continuation) {
        com.android.billingclient.api.BillingClient client = billingClient;
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        return com.android.billingclient.api.BillingClientKotlinKt.queryPurchaseHistory(client, type, continuation);
    }

    @NotNull
    public final Purchase.PurchasesResult queryPurchases(@NotNull String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        com.android.billingclient.api.BillingClient client = billingClient;
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        Purchase.PurchasesResult result = client.queryPurchases(type);
        Intrinsics.checkNotNullExpressionValue(result, "billingClient.queryPurchases(type)");
        return result;
    }

    @NotNull
    public final Object querySkuDetails(@NotNull List<String> skuList,
                                        @NotNull String skuType,
                                        @NotNull kotlin.coroutines.Continuation<? super com.android.billingclient.api.SkuDetailsResult> continuation) {
        com.android.billingclient.api.SkuDetailsParams.Builder builder = com.android.billingclient.api.SkuDetailsParams.newBuilder();
        builder.setSkusList(skuList);
        builder.setType(skuType);
        com.android.billingclient.api.SkuDetailsParams params = builder.build();
        Intrinsics.checkNotNullExpressionValue(params, "SkuDetailsParams.newBuil\u2026\n                .build()");
        com.android.billingclient.api.BillingClient client = billingClient;
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        return com.android.billingclient.api.BillingClientKotlinKt.querySkuDetails(client, params, continuation);
    }

    /**
     * Holds no state. Both intent builders create a VIEW intent, set a Play Store URI derived from
     * the context's package name, and add the same flag value.
     */
    public static final class Companion {
        private Companion() {
        }

        @NotNull
        private final Uri buildSubscriptionUri(@NotNull Context context, @Nullable String productId) {
            Uri uri;
            // A null productId, or one that kotlin.text.StringsKt.isBlank accepts, falls back to the bare
            // subscriptions page without query parameters.
            if (productId != null && !kotlin.text.StringsKt.isBlank(productId)) {
                // productId and the package name are concatenated without encoding. For example,
                // package com.example.app and productId pro_monthly give
                // .../subscriptions?package=com.example.app&sku=pro_monthly.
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
            // Always points at this app's own details page, whatever product is involved.
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName());
            Intrinsics.checkNotNullExpressionValue(uri, "Uri.parse(\"$PLAY_STORE_A\u2026=${context.packageName}\")");
            return uri;
        }

        @NotNull
        public final Intent createSubscriptionIntent(@NotNull Context context,
                                                     @Nullable String productId) {
            Intrinsics.checkNotNullParameter(context, "context");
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

        /**
         * Exists only so the Companion field initializer can construct the class; the marker is
         * ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
