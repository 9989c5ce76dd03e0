package com.cynolor.foundationkit.http;

/**
 * Only one abstract method, so it can be supplied as a lambda.
 */
public interface ValueValidator {
    /**
     * Validates a value.
     * @param value the reference value
     * @return True if valid, false otherwise
     */
    boolean valid(Object value);
}
