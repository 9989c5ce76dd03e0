/*
 * Checks that an int is zero or greater, and returns it unchanged so the check can wrap an
 * expression inline.
 */
package com.dormevan.secretmenu.backendoverride.internal;

public abstract class NonNegativeChecks {
    public static final int requireNonNegative(int value) {
        return checkNonNegative(value);
    }

    private static final int checkNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException("Value must be greater or equal to zero");
        }
        return value;
    }
}
