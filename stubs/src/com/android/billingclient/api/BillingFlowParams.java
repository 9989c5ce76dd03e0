// Stand-in for Google Play Billing (com.android.billingclient:billing).
package com.android.billingclient.api;

import java.util.List;

/**
 * Each setter drops its argument and build checks nothing, so an empty flow builds; the real
 * builder keeps them and throws when no product is set.
 */
public final class BillingFlowParams {
    private BillingFlowParams() {}

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) { return this; }
        public Builder setSubscriptionUpdateParams(SubscriptionUpdateParams params) { return this; }
        public Builder setSkuDetails(SkuDetails skuDetails) { return this; }
        public Builder setOldSku(String oldSku, String purchaseToken) { return this; }
        public BillingFlowParams build() { return new BillingFlowParams(); }
    }

    public static final class ProductDetailsParams {
        private ProductDetailsParams() {}

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            public Builder setProductDetails(ProductDetails productDetails) { return this; }
            public Builder setOfferToken(String offerToken) { return this; }
            public ProductDetailsParams build() { return new ProductDetailsParams(); }
        }
    }

    public static final class SubscriptionUpdateParams {
        private SubscriptionUpdateParams() {}

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            public Builder setOldPurchaseToken(String purchaseToken) { return this; }
            public Builder setReplaceProrationMode(int mode) { return this; }
            public SubscriptionUpdateParams build() { return new SubscriptionUpdateParams(); }
        }
    }
}
