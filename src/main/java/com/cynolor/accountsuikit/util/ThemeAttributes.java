/*
 * Singleton helper that reads the raw data of a theme attribute from a context's current theme.
 */
package com.cynolor.accountsuikit.util;

import android.content.Context;
import android.util.TypedValue;

import kotlin.jvm.internal.Intrinsics;

public final class ThemeAttributes {
    public static final ThemeAttributes INSTANCE = new ThemeAttributes();

    private ThemeAttributes() {
    }

    /**
     * Resolves a theme attribute and returns its raw data value.
     */
    public final int resolveThemeData(Context context, int attr) {
        Intrinsics.checkNotNullParameter(context, "context");
        TypedValue value = new TypedValue();
        // References are followed, so data holds the final value; the boolean result is ignored,
        // so an unresolved attribute returns whatever the fresh TypedValue holds.
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }
}
