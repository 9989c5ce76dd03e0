package com.dormevan.legal;

public abstract class LegalResources {

    /**
     * A compile-time constant: callers inline this value when compiled, so changing it here alone
     * does not reach them.
     */
    public static final int iconResId = 2131231248;
}
