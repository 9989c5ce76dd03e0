/*
 * Holds three layout resource identifiers as int constants, which are set once in the static
 * initializer.
 */
package com.cynolor.websitetranslationkit;

public final class LayoutResIds {
    public static final int activityWebsiteTranslation;
    public static final int secondLayout;
    public static final int thirdLayout;

    static {
        activityWebsiteTranslation = 2131492922;
        secondLayout = 2131493093;
        thirdLayout = 2131493137;
    }
}
