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

/**
 * Wraps HMS IAP calls for subscriptions. Each query builds its request inside a try, then passes
 * the task's result or error to the caller through a pair of listeners. An exception thrown while
 * building the request is never rethrown.
 */
public final class HuaweiSubscriptionClient {

    private final Context appContext;

    /**
     * Static intent helpers. The constructor argument is ignored; it only leads to the private
     * constructor.
     */
    public static final IntentFactory Companion = new IntentFactory(null);

    @Inject
    public HuaweiSubscriptionClient(Context appContext) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appContext, "appContext");
        this.appContext = appContext;
    }

    /**
     * Checks whether the IAP environment is ready. A null activity uses the client for the
     * application context; otherwise the client for the activity is used.
     */
    public final Object checkReady(final Activity activity, kotlin.a0.d<? super IsEnvReadyResult> continuation) throws IapApiException {
        kotlin.a0.i_2 safeContinuation = new kotlin.a0.i_2(kotlin.a0.j.b.c(continuation));
        n.a.b.a("HUAWEISUBS HuaweiIapClient checkReady");

        try {
            g.e.g.a.f_2<IsEnvReadyResult> task;
            if (activity == null) {
                IapClient iapClient = Iap.getIapClient(this.appContext);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(iapClient, "Iap.getIapClient(appContext)");
                task = iapClient.isEnvReady();
            } else {
                IapClient iapClient2 = Iap.getIapClient(activity);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(iapClient2, "Iap.getIapClient(activity)");
                task = iapClient2.isEnvReady();
            }

            // Both listeners share one continuation. Only the callback the task invokes delivers
            // the result or the exception.
            task.c(new EnvReadySuccessListener(safeContinuation));
            task.b(new EnvReadyFailureListener(safeContinuation));
        } catch (Exception e) {
            kotlin.p.a resultCompanion = kotlin.p.b;
            Object failure = kotlin.q.a(e);
            kotlin.p.b(failure);
            safeContinuation.e(failure);
        }

        Object result = safeContinuation.a();
        if (result == kotlin.a0.j.b.d()) {
            kotlin.a0.k.a.h_2.c(continuation);
        }
        return result;
    }

    /**
     * Uses the same null-activity rule as checkReady. The success listener logs every field of the
     * result before passing it on.
     */
    public final Object checkSandboxActivated(final Activity activity, kotlin.a0.d<? super IsSandboxActivatedResult> continuation) throws IapApiException {
        kotlin.a0.i_2 safeContinuation = new kotlin.a0.i_2(kotlin.a0.j.b.c(continuation));
        n.a.b.a("HUAWEISUBS HuaweiIapClient checkReadyAsync inside suspendCoroutine");

        try {
            g.e.g.a.f_2<IsSandboxActivatedResult> task;
            if (activity == null) {
                task = Iap.getIapClient(this.appContext).isSandboxActivated(new IsSandboxActivatedReq());
            } else {
                task = Iap.getIapClient(activity).isSandboxActivated(new IsSandboxActivatedReq());
            }

            task.c(new SandboxSuccessListener(safeContinuation));
            task.b(new SandboxFailureListener(safeContinuation));
        } catch (Exception e) {
            kotlin.p.a resultCompanion = kotlin.p.b;
            Object failure = kotlin.q.a(e);
            kotlin.p.b(failure);
            safeContinuation.e(failure);
        }

        Object result = safeContinuation.a();
        if (result == kotlin.a0.j.b.d()) {
            kotlin.a0.k.a.h_2.c(continuation);
        }
        return result;
    }

    /**
     * Queries purchases of one price type. It always uses the application-context client, so no
     * activity is needed.
     */
    final Object queryOwnedPurchases(int priceType, kotlin.a0.d<? super OwnedPurchasesResult> continuation) throws IapApiException {
        kotlin.a0.i_2 safeContinuation = new kotlin.a0.i_2(kotlin.a0.j.b.c(continuation));

        try {
            OwnedPurchasesReq req = new OwnedPurchasesReq();
            req.setPriceType(priceType);

            g.e.g.a.f_2<OwnedPurchasesResult> task = Iap.getIapClient(this.appContext).obtainOwnedPurchases(req);

            task.c(new OwnedPurchasesSuccessListener(safeContinuation));
            task.b(new OwnedPurchasesFailureListener(safeContinuation));
        } catch (Exception e) {
            kotlin.p.a resultCompanion = kotlin.p.b;
            Object failure = kotlin.q.a(e);
            kotlin.p.b(failure);
            safeContinuation.e(failure);
        }

        Object result = safeContinuation.a();
        if (result == kotlin.a0.j.b.d()) {
            kotlin.a0.k.a.h_2.c(continuation);
        }
        return result;
    }

    /**
     * Price type 2 is the same value queryProductInfo sends, so both calls cover the same kind of
     * product.
     */
    public final Object queryOwnedSubscriptions(kotlin.a0.d<? super OwnedPurchasesResult> continuation) throws IapApiException {
        return queryOwnedPurchases(2, continuation);
    }

    /**
     * Requests product info only for identifiers whose store is HUAWEI and whose type is
     * SUBSCRIPTION; all other identifiers are dropped. If none match, the request is still sent
     * with an empty id list.
     */
    public final Object queryProductInfo(List<ProductIdentifier> identifiers, kotlin.a0.d<? super List<? extends ProductInfo>> continuation) throws IapApiException {
        kotlin.a0.i_2 safeContinuation = new kotlin.a0.i_2(kotlin.a0.j.b.c(continuation));

        try {
            List<String> productIds = new ArrayList<>();

            // only Huawei subscriptions are requested
            Collection huaweiSubscriptions = new ArrayList();
            for (Object obj : identifiers) {
                ProductIdentifier productIdentifier = (ProductIdentifier) obj;
                if (((Boolean) kotlin.a0.k.a.b.a(productIdentifier.getStore() == StoreType.HUAWEI && productIdentifier.getType() == ProductType.SUBSCRIPTION)).booleanValue()) {
                    huaweiSubscriptions.add(obj);
                }
            }

            Collection subscriptionIds = new ArrayList(kotlin.y.o.r(huaweiSubscriptions, 10));
            Iterator iterator = huaweiSubscriptions.iterator();
            while (iterator.hasNext()) {
                subscriptionIds.add(((ProductIdentifier) iterator.next()).getProductId());
            }
            // Ids keep the order of the input list, and duplicates are not removed.
            productIds.addAll(subscriptionIds);

            ProductInfoReq req = new ProductInfoReq();
            // Must match the price type used by queryOwnedSubscriptions.
            req.setPriceType(2);
            req.setProductIds(productIds);

            g.e.g.a.f_2<ProductInfoResult> task = Iap.getIapClient(this.appContext).obtainProductInfo(req);

            task.c(new ProductInfoSuccessListener(safeContinuation));
            task.b(new ProductInfoFailureListener(safeContinuation));
        } catch (Exception e) {
            kotlin.p.a resultCompanion = kotlin.p.b;
            Object failure = kotlin.q.a(e);
            kotlin.p.b(failure);
            safeContinuation.e(failure);
        }

        Object result = safeContinuation.a();
        if (result == kotlin.a0.j.b.d()) {
            kotlin.a0.k.a.h_2.c(continuation);
        }

        return result;
    }

    /**
     * Reads the purchase result from the intent returned by the purchase screen, using the
     * application-context client.
     */
    public final PurchaseResultInfo parsePurchaseResult(Intent intent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(intent, "intent");

        PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(this.appContext).parsePurchaseResultInfoFromIntent(intent);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(purchaseResultInfo, "Iap.getIapClient(appCont…ultInfoFromIntent(intent)");

        return purchaseResultInfo;
    }

    /**
     * The price type is copied from the product info, so the purchase request matches what was
     * queried. A null activity falls back to the application-context client.
     */
    public final Object createPurchaseIntent2(final Activity activity, ProductInfo productInfo, kotlin.a0.d<? super PurchaseIntentResult> continuation) throws IapApiException {
        kotlin.a0.i_2 safeContinuation = new kotlin.a0.i_2(kotlin.a0.j.b.c(continuation));

        try {
            PurchaseIntentReq req = new PurchaseIntentReq();
            req.setProductId(productInfo.getProductId());
            req.setPriceType(productInfo.getPriceType());

            g.e.g.a.f_2<PurchaseIntentResult> task;
            if (activity == null) {
                task = Iap.getIapClient(this.appContext).createPurchaseIntent(req);
            } else {
                task = Iap.getIapClient(activity).createPurchaseIntent(req);
            }

            task.c(new PurchaseIntentSuccessListener(safeContinuation));
            task.b(new PurchaseIntentFailureListener(safeContinuation));
        } catch (Exception e) {
            kotlin.p.a resultCompanion = kotlin.p.b;
            Object failure = kotlin.q.a(e);
            kotlin.p.b(failure);
            safeContinuation.e(failure);
        }

        Object result = safeContinuation.a();
        if (result == kotlin.a0.j.b.d()) {
            kotlin.a0.k.a.h_2.c(continuation);
        }
        return result;
    }

    public static final class IntentFactory {

        public IntentFactory(kotlin.c0.d.j_2 defaultConstructorMarker) {
            this();
        }

        private IntentFactory() {
        }

        private final Uri buildSubscriptionUri(Context context, String productId) {
            // A productId checked against ".china." selects 102613629; any other id selects
            // 101595041.
            int appId = kotlin.j0.k_2.P(productId, ".china.", false, 2, null) ? 102613629 : 101595041;
            return Uri.parse("pay://com.huawei.hwid.external/subscriptions" + "?package=" + context.getPackageName() + "&appid=" + appId + "&sku=" + productId);
        }

        /**
         * Same scheme and path with no query parameters, so it opens the general subscription
         * screen rather than one product.
         */
        private final Uri buildSubscriptionBaseUri() {
            return Uri.parse("pay://com.huawei.hwid.external/subscriptions");
        }

        public final Intent createSubscriptionIntent(Context context, String productId) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(productId, "productId");
            Intent intent = new Intent("android.intent.action.VIEW");
            // 268435456 is FLAG_ACTIVITY_NEW_TASK. Without it, starting this intent from a
            // non-activity context throws.
            intent.addFlags(268435456);
            intent.setData(buildSubscriptionUri(context, productId));
            return intent;
        }

        public final Intent createManageSubscriptionIntent() {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addFlags(268435456);
            intent.setData(buildSubscriptionBaseUri());
            return intent;
        }
    }
}
