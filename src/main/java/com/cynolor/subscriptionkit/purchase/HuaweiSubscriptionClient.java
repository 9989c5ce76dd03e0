/*
 * Wraps the callback-based HMS IAP client in suspend functions and builds VIEW intents for
 * subscription pages. Each suspending method wraps the caller's continuation in a SafeContinuation
 * and starts an IAP task. It attaches one listener that resumes with the result and one that
 * resumes with the exception. An exception thrown while starting the task resumes the same
 * continuation with a failure. getOrThrow then returns a result that is already available, throws
 * a recorded failure, or returns the suspension marker until a listener fires. The application
 * context is the only state held; a non-null Activity replaces it where a method accepts one.
 */
package com.cynolor.subscriptionkit.purchase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.IsSandboxActivatedReq;
import com.huawei.hms.iap.entity.IsSandboxActivatedResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;

import com.cynolor.subscriptionkit.StoreType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public final class HuaweiSubscriptionClient {

    /**
     * Used to obtain the IAP client whenever no Activity is given, and always by the
     * owned-purchase, product-info and purchase-result calls.
     */
    private final Context appContext;

    /**
     * Shared stateless instance exposing the intent builders; the null argument goes to a
     * constructor that only delegates to the private one.
     */
    public static final IntentFactory Companion = new IntentFactory(null);

    @Inject
    public HuaweiSubscriptionClient(Context appContext) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appContext, "appContext");
        this.appContext = appContext;
    }

    /**
     * Suspends until the IAP task reports environment readiness; returns the IsEnvReadyResult
     * directly if a listener already fired, otherwise the suspension marker, and a failure reaches
     * the caller as a thrown exception.
     */
    public final Object checkReady(final Activity activity, kotlin.coroutines.Continuation<? super IsEnvReadyResult> continuation) throws IapApiException {
        // intercepted routes the later resume through the caller's dispatcher; SafeContinuation
        // lets a resume that happens before getOrThrow be returned directly instead of suspending.
        kotlin.coroutines.SafeContinuation safeContinuation = new kotlin.coroutines.SafeContinuation(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation));
        timber.log.Timber.d("HUAWEISUBS HuaweiIapClient checkReady");

        try {
            com.huawei.hmf.tasks.Task<IsEnvReadyResult> task;
            // A null activity falls back to the application context, so the check can run without
            // a screen.
            if (activity == null) {
                IapClient iapClient = Iap.getIapClient(this.appContext);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(iapClient, "Iap.getIapClient(appContext)");
                task = iapClient.isEnvReady();
            } else {
                IapClient iapClient2 = Iap.getIapClient(activity);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(iapClient2, "Iap.getIapClient(activity)");
                task = iapClient2.isEnvReady();
            }

            // Both listeners share one continuation; SafeContinuation accepts a single resume, and
            // a second resume would throw.
            task.addOnSuccessListener(new EnvReadySuccessListener(safeContinuation));
            task.addOnFailureListener(new EnvReadyFailureListener(safeContinuation));
        } catch (Exception e) {
            kotlin.Result.Companion resultCompanion = kotlin.Result.Companion;
            Object failure = kotlin.ResultKt.createFailure(e);
            safeContinuation.resumeWith(failure);
        }

        // Returns the result if a listener or the catch block already resumed, throws a recorded
        // failure, or returns COROUTINE_SUSPENDED while the task is still pending.
        Object result = safeContinuation.getOrThrow();
        // Only reports the suspension to the coroutine debug probes; the result is returned the
        // same way in either case.
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            kotlin.coroutines.jvm.internal.DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return result;
    }

    /**
     * Suspends until the IAP task reports the sandbox status, using the same continuation pattern
     * and Activity fallback as checkReady; the outcome is an IsSandboxActivatedResult or the
     * task's exception.
     */
    public final Object checkSandboxActivated(final Activity activity, kotlin.coroutines.Continuation<? super IsSandboxActivatedResult> continuation) throws IapApiException {
        kotlin.coroutines.SafeContinuation safeContinuation = new kotlin.coroutines.SafeContinuation(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation));
        timber.log.Timber.d("HUAWEISUBS HuaweiIapClient checkReadyAsync inside suspendCoroutine");

        try {
            com.huawei.hmf.tasks.Task<IsSandboxActivatedResult> task;
            if (activity == null) {
                task = Iap.getIapClient(this.appContext).isSandboxActivated(new IsSandboxActivatedReq());
            } else {
                task = Iap.getIapClient(activity).isSandboxActivated(new IsSandboxActivatedReq());
            }

            task.addOnSuccessListener(new SandboxSuccessListener(safeContinuation));
            task.addOnFailureListener(new SandboxFailureListener(safeContinuation));
        } catch (Exception e) {
            kotlin.Result.Companion resultCompanion = kotlin.Result.Companion;
            Object failure = kotlin.ResultKt.createFailure(e);
            safeContinuation.resumeWith(failure);
        }

        Object result = safeContinuation.getOrThrow();
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            kotlin.coroutines.jvm.internal.DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return result;
    }

    final Object queryOwnedPurchases(int priceType, kotlin.coroutines.Continuation<? super OwnedPurchasesResult> continuation) throws IapApiException {
        kotlin.coroutines.SafeContinuation safeContinuation = new kotlin.coroutines.SafeContinuation(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation));

        try {
            OwnedPurchasesReq req = new OwnedPurchasesReq();
            // priceType is forwarded unchecked, so the caller decides which category of owned
            // items is requested.
            req.setPriceType(priceType);

            com.huawei.hmf.tasks.Task<OwnedPurchasesResult> task = Iap.getIapClient(this.appContext).obtainOwnedPurchases(req);

            task.addOnSuccessListener(new OwnedPurchasesSuccessListener(safeContinuation));
            task.addOnFailureListener(new OwnedPurchasesFailureListener(safeContinuation));
        } catch (Exception e) {
            kotlin.Result.Companion resultCompanion = kotlin.Result.Companion;
            Object failure = kotlin.ResultKt.createFailure(e);
            safeContinuation.resumeWith(failure);
        }

        Object result = safeContinuation.getOrThrow();
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            kotlin.coroutines.jvm.internal.DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return result;
    }

    public final Object queryOwnedSubscriptions(kotlin.coroutines.Continuation<? super OwnedPurchasesResult> continuation) throws IapApiException {
        // Delegates with price type 2, the same value queryProductInfo sets on its request.
        return queryOwnedPurchases(2, continuation);
    }

    /**
     * Suspends for store details of the HUAWEI subscription identifiers, sending all their SKUs in
     * one request; resumes with a ProductInfo list that has nulls dropped, or an empty list.
     */
    public final Object queryProductInfo(List<ProductIdentifier> identifiers, kotlin.coroutines.Continuation<? super List<? extends ProductInfo>> continuation) throws IapApiException {
        kotlin.coroutines.SafeContinuation safeContinuation = new kotlin.coroutines.SafeContinuation(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation));

        try {
            List<String> productIds = new ArrayList<>();

            // only Huawei subscriptions are requested
            Collection huaweiSubscriptions = new ArrayList();
            // Example: identifiers [HUAWEI/SUBSCRIPTION "a", another store/SUBSCRIPTION "b",
            // HUAWEI/another type "c"] leave only "a", so the request asks for ["a"].
            for (Object obj : identifiers) {
                ProductIdentifier productIdentifier = (ProductIdentifier) obj;
                if (((Boolean) kotlin.coroutines.jvm.internal.Boxing.boxBoolean(productIdentifier.getStore() == StoreType.HUAWEI && productIdentifier.getProductType() == ProductType.SUBSCRIPTION)).booleanValue()) {
                    huaweiSubscriptions.add(obj);
                }
            }

            Collection subscriptionIds = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(huaweiSubscriptions, 10));
            Iterator iterator = huaweiSubscriptions.iterator();
            while (iterator.hasNext()) {
                subscriptionIds.add(((ProductIdentifier) iterator.next()).getSku());
            }
            // If no identifier matches, productIds stays empty and the request is still sent.
            productIds.addAll(subscriptionIds);

            ProductInfoReq req = new ProductInfoReq();
            // Fixed at 2, the value queryOwnedSubscriptions also uses, whichever identifiers
            // passed the filter.
            req.setPriceType(2);
            req.setProductIds(productIds);

            com.huawei.hmf.tasks.Task<ProductInfoResult> task = Iap.getIapClient(this.appContext).obtainProductInfo(req);

            task.addOnSuccessListener(new ProductInfoSuccessListener(safeContinuation));
            task.addOnFailureListener(new ProductInfoFailureListener(safeContinuation));
        } catch (Exception e) {
            kotlin.Result.Companion resultCompanion = kotlin.Result.Companion;
            Object failure = kotlin.ResultKt.createFailure(e);
            safeContinuation.resumeWith(failure);
        }

        Object result = safeContinuation.getOrThrow();
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            kotlin.coroutines.jvm.internal.DebugProbesKt.probeCoroutineSuspended(continuation);
        }

        return result;
    }

    /**
     * Extracts the PurchaseResultInfo carried by the intent synchronously through the
     * application-context client; a null intent or a null parse result fails the Kotlin null
     * checks.
     */
    public final PurchaseResultInfo parsePurchaseResult(Intent intent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(intent, "intent");

        PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(this.appContext).parsePurchaseResultInfoFromIntent(intent);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(purchaseResultInfo, "Iap.getIapClient(appCont…ultInfoFromIntent(intent)");

        return purchaseResultInfo;
    }

    /**
     * Suspends for a purchase intent for the given product, using the same continuation pattern
     * and Activity fallback as checkReady.
     */
    public final Object createPurchaseIntent2(final Activity activity, ProductInfo productInfo, kotlin.coroutines.Continuation<? super PurchaseIntentResult> continuation) throws IapApiException {
        kotlin.coroutines.SafeContinuation safeContinuation = new kotlin.coroutines.SafeContinuation(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation));

        try {
            PurchaseIntentReq req = new PurchaseIntentReq();
            // A null productInfo throws inside the try block, so it surfaces as the coroutine's
            // failure rather than escaping directly.
            req.setProductId(productInfo.getProductId());
            req.setPriceType(productInfo.getPriceType());

            com.huawei.hmf.tasks.Task<PurchaseIntentResult> task;
            if (activity == null) {
                task = Iap.getIapClient(this.appContext).createPurchaseIntent(req);
            } else {
                task = Iap.getIapClient(activity).createPurchaseIntent(req);
            }

            task.addOnSuccessListener(new PurchaseIntentSuccessListener(safeContinuation));
            task.addOnFailureListener(new PurchaseIntentFailureListener(safeContinuation));
        } catch (Exception e) {
            kotlin.Result.Companion resultCompanion = kotlin.Result.Companion;
            Object failure = kotlin.ResultKt.createFailure(e);
            safeContinuation.resumeWith(failure);
        }

        Object result = safeContinuation.getOrThrow();
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            kotlin.coroutines.jvm.internal.DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return result;
    }

    /**
     * Builds VIEW intents that open subscription pages; holds no state.
     */
    public static final class IntentFactory {

        public IntentFactory(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private IntentFactory() {
        }

        private final Uri buildSubscriptionUri(Context context, String productId) {
            // Picks one of two fixed app ids by whether the product id contains ".china."
            // (case-sensitive, since ignoreCase is false); e.g. "x.china.monthly" takes the first
            // and "x.monthly" the second.
            int appId = kotlin.text.StringsKt.contains(productId, ".china.", false) ? 102613629 : 101595041;
            return Uri.parse("pay://com.huawei.hwid.external/subscriptions" + "?package=" + context.getPackageName() + "&appid=" + appId + "&sku=" + productId);
        }

        private final Uri buildSubscriptionBaseUri() {
            return Uri.parse("pay://com.huawei.hwid.external/subscriptions");
        }

        /**
         * Returns a new VIEW intent on the per-product subscription URI; the context supplies the
         * package name, and both arguments must be non-null.
         */
        public final Intent createSubscriptionIntent(Context context, String productId) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(productId, "productId");
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addFlags(268435456);
            intent.setData(buildSubscriptionUri(context, productId));
            return intent;
        }

        /**
         * Like createSubscriptionIntent, but points at the base subscriptions URI with no query,
         * so no context or product is needed.
         */
        public final Intent createManageSubscriptionIntent() {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addFlags(268435456);
            intent.setData(buildSubscriptionBaseUri());
            return intent;
        }
    }
}
