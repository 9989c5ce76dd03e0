/*
 * Holds a fixed integer resource identifier for a toolbar view.
 */
package com.cynolor.appkit;

public final class ToolbarViewId {
    public static final int TOOLBAR_ID = 2131297465;
}
