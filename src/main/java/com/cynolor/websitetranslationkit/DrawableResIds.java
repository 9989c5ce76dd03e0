/*
 * Holds three drawable resource identifiers as int constants, which are set once in the static
 * initializer.
 */
package com.cynolor.websitetranslationkit;

public final class DrawableResIds {
    public static final int firstDrawable;
    public static final int secondDrawable;
    public static final int thirdDrawable;

    static {
        firstDrawable = 2131231056;
        secondDrawable = 2131231121;
        thirdDrawable = 2131231286;
    }
}
