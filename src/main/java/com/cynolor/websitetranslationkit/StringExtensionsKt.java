package com.cynolor.websitetranslationkit;

import kotlin.c0.d.q;

public final class StringExtensionsKt {
    public static final boolean hasOnlyWhitespaceCharacters(String $this$hasOnlyWhitespaceCharacters) {
        q.e($this$hasOnlyWhitespaceCharacters, "$this$hasOnlyWhitespaceCharacters");
        // Returns true only when the string form of W0's result has length 0.
        return kotlin.j0.k_2.W0($this$hasOnlyWhitespaceCharacters).toString().length() == 0;
    }
}
