package com.android.dx.util;

/**
 * Exception class used by dx.
 */
public final class DexException extends ExceptionWithContext {
}
