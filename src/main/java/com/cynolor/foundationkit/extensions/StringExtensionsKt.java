package com.cynolor.foundationkit.extensions;

import java.util.Collection;

import kotlin.j0.h_2;
import kotlin.j0.k_2;

public final class StringExtensionsKt {
    // Cuts the text down to at most maxLength characters.
    public static final String cropTo(String text, int maxLength) {
        return text.length() > maxLength ? k_2.J0(text, new kotlin.g0.c(0, maxLength - 1)) : text;
    }

    // Removes every character outside the allowed set.
    public static final String getOkHttpSanitizedString(String text) {
        // Kept: ASCII letters, digits, underscore, whitespace and . / ; : ( ) - +.
        return new h_2("[^a-zA-Z_0-9\\s./;:()\\-+]").f(text, "");
    }

    public static final String withAppended(String text, String appendix, String separator) {
        // A null or empty appendix adds no separator.
        if (appendix == null || appendix.length() == 0) {
            return text;
        }
        return text + separator + appendix;
    }

    public static final String withAppended(String text, Collection<String> strings, String separator) {
        if (strings.isEmpty()) {
            return text;
        }
        // Null or empty entries are skipped, so separators never double up.
        for (String appendix : strings) {
            text = withAppended(text, appendix, separator);
        }
        return text;
    }
}
