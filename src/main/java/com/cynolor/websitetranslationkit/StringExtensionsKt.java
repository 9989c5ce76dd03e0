/*
 * Reports whether a string is empty or contains only whitespace, by trimming it with Kotlin's trim
 * and checking whether any characters remain.
 */
package com.cynolor.websitetranslationkit;

import kotlin.jvm.internal.Intrinsics;

public final class StringExtensionsKt {
    public static final boolean hasOnlyWhitespaceCharacters(String $this$hasOnlyWhitespaceCharacters) {
        Intrinsics.checkNotNullParameter($this$hasOnlyWhitespaceCharacters, "$this$hasOnlyWhitespaceCharacters");
        return kotlin.text.StringsKt.trim((CharSequence) $this$hasOnlyWhitespaceCharacters).toString().length() == 0;
    }
}
