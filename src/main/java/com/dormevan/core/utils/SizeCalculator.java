/*
 * Contract for computing a long size for an object, plus reset for clearing whatever state an
 * implementation keeps between calls.
 */
package com.dormevan.core.utils;

public interface SizeCalculator {
    SizeCalculatorFactory Companion = SizeCalculatorFactory.instance;

    long calculateSize(Object obj);

    void reset();

    public static final class SizeCalculatorFactory {
        static final SizeCalculatorFactory instance = new SizeCalculatorFactory();

        private SizeCalculatorFactory() {
        }
    }
}
