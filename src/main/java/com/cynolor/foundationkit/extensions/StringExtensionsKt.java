/*
 * Stateless string helpers for cropping, stripping characters outside a whitelist, and joining
 * optional parts with a separator.
 */
package com.cynolor.foundationkit.extensions;

import java.util.Collection;

import kotlin.ranges.IntRange;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class StringExtensionsKt {
    // Cuts the text down to at most maxLength characters.
    public static final String cropTo(String text, int maxLength) {
        // The range is inclusive, so "abcdef" with maxLength 3 gives 0..2, that is "abc";
        // maxLength 0 gives "".
        return text.length() > maxLength ? StringsKt.substring(text, new IntRange(0, maxLength - 1)) : text;
    }

    // Removes every character outside the allowed set.
    public static final String getOkHttpSanitizedString(String text) {
        return new Regex("[^a-zA-Z_0-9\\s./;:()\\-+]").replace(text, "");
    }

    public static final String withAppended(String text, String appendix, String separator) {
        // A null or empty appendix leaves the text unchanged and adds no separator.
        if (appendix == null || appendix.length() == 0) {
            return text;
        }
        return text + separator + appendix;
    }

    public static final String withAppended(String text, Collection<String> strings, String separator) {
        if (strings.isEmpty()) {
            return text;
        }
        // Empty or null entries are skipped, so "a" with ["b", "", "c"] and "," gives "a,b,c".
        for (String appendix : strings) {
            text = withAppended(text, appendix, separator);
        }
        return text;
    }
}
