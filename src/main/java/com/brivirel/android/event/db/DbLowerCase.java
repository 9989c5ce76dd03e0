/*
 * Lowercases a string with the English locale, passing null through unchanged.
 */
package com.brivirel.android.event.db;

import java.util.Locale;

public class DbLowerCase {

    public static String lowerCase(String param) {
        if (param == null) return null;
        return param.toLowerCase(Locale.ENGLISH);
    }
}
