// Stand-in for Google Play services location: there is no fused location provider here, so no location is known.
package com.google.android.gms.location;

public final class LastLocationRequest {
    private final int granularity;

    private LastLocationRequest(int granularity) { this.granularity = granularity; }

    public int getGranularity() { return granularity; }

    public static final class Builder {
        private int granularity = Granularity.GRANULARITY_PERMISSION_LEVEL;

        public Builder setGranularity(int granularity) { this.granularity = granularity; return this; }

        public LastLocationRequest build() { return new LastLocationRequest(granularity); }
    }
}
