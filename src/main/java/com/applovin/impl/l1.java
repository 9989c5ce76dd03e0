/*
 * Describes one audio setup as four ints: content type, flags, usage and allowed capture policy.
 * Values are built through the nested builder or read back from a Bundle, and are turned into a
 * platform AudioAttributes on first request.
 */
package com.applovin.impl;

import android.media.AudioAttributes;
import android.os.Bundle;

public final class l1 implements o2 {
    /**
     * Uses the builder defaults: content type 0, flags 0, usage 1, capture policy 1.
     */
    public static final l1 g = new b().a();
    public static final o2.a h = new Y5();
    /**
     * Built once and then reused; the four ints are final, so the cached object never goes out of
     * date.
     */
    private AudioAttributes f;
    public final int a;
    public final int b;
    public final int c;
    public final int d;

    public static final class b {
        private int a = 0;
        private int b = 0;
        private int c = 1;
        private int d = 1;

        public b() {
        }

        public b a(int allowedCapturePolicy) {
            this.d = allowedCapturePolicy;
            return this;
        }

        public l1 a() {
            return new l1(this.a, this.b, this.c, this.d);
        }

        public b b(int contentType) {
            this.a = contentType;
            return this;
        }

        public b c(int flags) {
            this.b = flags;
            return this;
        }

        public b d(int usage) {
            this.c = usage;
            return this;
        }
    }

    private l1(int contentType, int flags, int usage, int allowedCapturePolicy) {
        this.a = contentType;
        this.b = flags;
        this.c = usage;
        this.d = allowedCapturePolicy;
    }

    /**
     * Bundle key "0" maps to content type, "1" to flags, "2" to usage and "3" to capture policy;
     * an absent key keeps the builder default.
     */
    private static l1 a(Bundle bundle) {
        b builder = new b();
        if (bundle.containsKey(a(0))) {
            builder.b(bundle.getInt(a(0)));
        }
        if (bundle.containsKey(a(1))) {
            builder.c(bundle.getInt(a(1)));
        }
        if (bundle.containsKey(a(2))) {
            builder.d(bundle.getInt(a(2)));
        }
        if (bundle.containsKey(a(3))) {
            builder.a(bundle.getInt(a(3)));
        }
        return builder.a();
    }

    // Bundle keys are the field indices written in base 36.
    private static String a(int i) {
        return Integer.toString(i, 36);
    }

    public static l1 b(Bundle bundle) {
        return a(bundle);
    }

    public AudioAttributes a() {
        if (this.f == null) {
            AudioAttributes.Builder builder = new AudioAttributes.Builder().setContentType(this.a).setFlags(this.b).setUsage(this.c);
            // The capture policy is applied only when xp.a is at least 29; below that the built
            // attributes leave it out.
            if (xp.a >= 29) {
                X5.a(builder, this.d);
            }
            this.f = builder.build();
        }
        return this.f;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, so a subclass instance never compares equal.
        if (obj != null && l1.class == obj.getClass()) {
            l1 other = (l1) obj;
            return this.a == other.a && this.b == other.b && this.c == other.c && this.d == other.d;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For g (0,0,1,1): 527*31=16337, then *31=506447, +1=506448, *31=15699888, +1=15699889.
        return ((((((this.a + 527) * 31) + this.b) * 31) + this.c) * 31) + this.d;
    }
}
