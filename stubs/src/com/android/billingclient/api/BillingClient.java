// Stand-in for Google Play Billing (com.android.billingclient:billing): a Play Store whose account owns nothing. The client
// connects; the products are the plans of play-products.tsv; purchases and history are empty unless a test's own call
// (addOwnedPurchase) added one; a purchase flow ends as when the user cancels the payment.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers every call at once and always with OK, except the purchase flow, which always ends in a
 * cancel. It never reports a disconnect, and acknowledging or consuming changes nothing that a
 * later query returns.
 */
public final class BillingClient {
    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class FeatureType {
        public static final String SUBSCRIPTIONS = "subscriptions";
        public static final String SUBSCRIPTIONS_UPDATE = "subscriptionsUpdate";
    }

    /** The owned purchases as the store hands them out, by application: a test's app starts owning nothing. */
    private static final Map<Context, List<Purchase>> OWNED = new WeakHashMap<>();

    /**
     * For tests only: the store's account under this app now owns {@code productId}, bought at {@code purchaseTime}
     * with {@code purchaseToken}; the purchase queries and the purchase history answer it from then on.
     */
    public static void addOwnedPurchase(Context context, String productId, String purchaseToken, long purchaseTime, boolean acknowledged) {
        try {
            String json = new JSONObject().put("orderId", "GPA." + purchaseToken).put("packageName", context.getPackageName())
                .put("productId", productId).put("purchaseTime", purchaseTime).put("purchaseState", 0)
                .put("purchaseToken", purchaseToken).put("autoRenewing", true).put("acknowledged", acknowledged).toString();
            synchronized (OWNED) {
                OWNED.computeIfAbsent(context.getApplicationContext(), c -> new ArrayList<>()).add(new Purchase(json));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Builder newBuilder(Context context) { return new Builder(context); }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) { this.context = context.getApplicationContext(); }

        public Builder enablePendingPurchases() { return this; }
        public Builder setListener(PurchasesUpdatedListener listener) { this.listener = listener; return this; }
        /**
         * This builds with no listener and without enablePendingPurchases, where the real builder
         * throws. A missing listener fails only later, when launchBillingFlow posts to it.
         */
        public BillingClient build() { return new BillingClient(context, listener); }
    }

    /** The rows of play-products.tsv by product id: type, title, formatted price, micros, currency, period, free-trial period. */
    private static Map<String, String[]> products;

    private static synchronized String[] product(String productId) {
        if (products == null) {
            products = new HashMap<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    BillingClient.class.getResourceAsStream("play-products.tsv"), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    String[] row = line.split("\t", -1);
                    if (!line.startsWith("#")) products.put(row[0], row);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return products.get(productId);
    }

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public boolean isReady() { return ready; }

    public void startConnection(BillingClientStateListener listener) {
        // The listener hears OK before startConnection returns, where the real client answers
        // later, once its service connects.
        ready = true;
        listener.onBillingSetupFinished(ok());
    }

    public void endConnection() { ready = false; }

    private static BillingResult ok() { return new BillingResult(BillingResponseCode.OK, ""); }

    /** Each purchase owned under this app whose product is of {@code type}. */
    private List<Purchase> purchases(String type) {
        List<Purchase> found = new ArrayList<>();
        synchronized (OWNED) {
            for (Purchase purchase : OWNED.getOrDefault(context, Collections.emptyList())) {
                if (typeOf(purchase).equals(type)) found.add(purchase);
            }
        }
        return found;
    }

    /** The type of the owned product as the product file lists it; a subscription where the file doesn't list it. */
    private static String typeOf(Purchase purchase) {
        String[] row = product(purchase.getSku());
        return row == null ? ProductType.SUBS : row[1];
    }

    private List<PurchaseHistoryRecord> history(String type) {
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        for (Purchase purchase : purchases(type)) records.add(new PurchaseHistoryRecord(purchase));
        return records;
    }

    /**
     * Answers OK for any feature, where the real client answers by what the device's store
     * supports.
     */
    public BillingResult isFeatureSupported(String feature) { return ok(); }

    /** The store's sheet opens; the user cancels the payment. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The activity and params are ignored and no sheet opens; the cancel arrives later on the
        // main thread.
        new Handler(Looper.getMainLooper()).post(() ->
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled"), null));
        return ok();
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        // Always answers OK, and the owned purchase keeps its acknowledged flag, unlike the store,
        // which marks it acknowledged for later queries.
        listener.onAcknowledgePurchaseResponse(ok());
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        // Always answers OK, and the purchase stays owned, unlike the store, where a consumed
        // purchase drops out of the owned purchases.
        listener.onConsumeResponse(ok(), params.getPurchaseToken());
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product asked : params.getProductList()) {
            String[] row = product(asked.getProductId());
            if (row != null) found.add(new ProductDetails(row));
        }
        listener.onProductDetailsResponse(ok(), found);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            String[] row = product(sku);
            if (row != null) found.add(new SkuDetails(row));
        }
        listener.onSkuDetailsResponse(ok(), found);
    }

    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener listener) {
        listener.onPurchaseHistoryResponse(ok(), history(params.getProductType()));
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        listener.onPurchaseHistoryResponse(ok(), history(skuType));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(ok(), purchases(skuType));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        listener.onQueryPurchasesResponse(ok(), purchases(params.getProductType()));
    }
}
