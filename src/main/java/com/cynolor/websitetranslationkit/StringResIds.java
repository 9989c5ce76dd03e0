/*
 * Holds one string resource identifier as a constant, set at class initialization.
 */
package com.cynolor.websitetranslationkit;

public final class StringResIds {
    public static final int firstString;

    static {
        firstString = 2131821066;
    }
}
