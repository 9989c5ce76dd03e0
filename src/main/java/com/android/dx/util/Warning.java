package com.android.dx.util;

/**
 * Unchecked exception class used to signal warnings.
 */
public class Warning extends RuntimeException {
}
