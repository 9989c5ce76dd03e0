package com.android.dx.util;

/**
 * Exception class that gets thrown when an attempt is made to modify
 * an object that is supposed to be immutable.
 */
public class MutabilityException extends ExceptionWithContext {
}
