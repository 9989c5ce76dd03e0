/*
 * Contract for checking whether a given object counts as valid.
 */
package com.cynolor.foundationkit.http;

public interface Validator {
    boolean valid(Object data);
}
