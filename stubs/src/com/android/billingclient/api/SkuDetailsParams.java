// Stand-in for Google Play Billing (com.android.billingclient:billing).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class SkuDetailsParams {
    private final List<String> skus;

    private SkuDetailsParams(List<String> skus) { this.skus = skus; }

    List<String> getSkusList() { return skus; }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private List<String> skus = Collections.emptyList();

        public Builder setSkusList(List<String> skus) { this.skus = skus; return this; }
        /**
         * The type is dropped, so it never reaches the query.
         */
        public Builder setType(String type) { return this; }
        public SkuDetailsParams build() { return new SkuDetailsParams(skus); }
    }
}
