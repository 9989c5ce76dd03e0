/*
 * Rounds d to i decimal places with Math.rint, so exact halves go to even: roundTo(1.25, 1) gives
 * rint(12.5) / 10 = 1.2.
 */
package com.dormevan.core.extensions;

public abstract class DoubleExtensionsKt {
    public static final double roundTo(double d, int i) {
        double pow = Math.pow(10.0d, i);
        return Math.rint(d * pow) / pow;
    }
}
