// Stand-in for Google Play Billing (com.android.billingclient:billing).
package com.android.billingclient.api;

public final class QueryPurchasesParams {
    private final String productType;

    private QueryPurchasesParams(String productType) { this.productType = productType; }

    String getProductType() { return productType; }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private String productType;

        public Builder setProductType(String productType) { this.productType = productType; return this; }
        /**
         * Builds without a product type, where the real builder throws.
         */
        public QueryPurchasesParams build() { return new QueryPurchasesParams(productType); }
    }
}
