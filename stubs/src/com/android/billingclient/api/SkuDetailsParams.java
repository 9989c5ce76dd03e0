// Stand-in for Google Play Billing (com.android.billingclient:billing): no Play Store here, so billing is unavailable and nothing is owned.
package com.android.billingclient.api;

import java.util.List;

public final class SkuDetailsParams {
    private SkuDetailsParams() {}

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        public Builder setSkusList(List<String> skus) { return this; }
        public Builder setType(String type) { return this; }
        public SkuDetailsParams build() { return new SkuDetailsParams(); }
    }
}
