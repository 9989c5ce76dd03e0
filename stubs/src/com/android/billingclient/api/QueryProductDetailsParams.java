// Stand-in for Google Play Billing (com.android.billingclient:billing).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class QueryProductDetailsParams {
    private final List<Product> productList;

    private QueryProductDetailsParams(List<Product> productList) { this.productList = productList; }

    List<Product> getProductList() { return productList; }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private List<Product> productList = Collections.emptyList();

        public Builder setProductList(List<Product> productList) { this.productList = productList; return this; }
        /**
         * Builds with an empty list, where the real builder throws.
         */
        public QueryProductDetailsParams build() { return new QueryProductDetailsParams(productList); }
    }

    public static final class Product {
        private final String productId;

        private Product(String productId) { this.productId = productId; }

        String getProductId() { return productId; }

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private String productId;

            public Builder setProductId(String productId) { this.productId = productId; return this; }
            /**
             * The type is dropped and build checks for no id, where the real builder needs both.
             */
            public Builder setProductType(String productType) { return this; }
            public Product build() { return new Product(productId); }
        }
    }
}
