package com.ironsource;

/**
 * Background task that hands the given string to {@code kl.g}.
 */
public final class I1 implements Runnable {
    public final kl a;
    public final String b;

    public I1(kl a, String b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void run() {
        // Both stored fields are passed on unchanged, in constructor order.
        kl.g(a, b);
    }
}
