/*
 * Character counters and regex checks over plain strings, each one pass or one match with no
 * shared state.
 */
package com.cynolor.foundationkit.http;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class StringUtilsKt {
    public static final int countCapitalLetters(String text) {
        int count = 0;
        for (int index = 0; index < text.length(); index++) {
            // isUpperCase covers Unicode letters, so "ÄbC" counts 2.
            if (Character.isUpperCase(text.charAt(index))) {
                count++;
            }
        }
        return count;
    }

    public static final int countDigits(String text) {
        int count = 0;
        for (int index = 0; index < text.length(); index++) {
            // isDigit accepts any Unicode decimal digit, not only 0-9.
            if (Character.isDigit(text.charAt(index))) {
                count++;
            }
        }
        return count;
    }

    public static final boolean isValidEmail(String text) {
        return new Regex("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}").matches(text);
    }

    // Prepends "https://" unless the text already starts with an http or https scheme.
    public static final String withHttpsScheme(String text) {
        return (StringsKt.startsWith(text, "http://", true) || StringsKt.startsWith(text, "https://", true)) ? text : "https://".concat(text);
    }
}
