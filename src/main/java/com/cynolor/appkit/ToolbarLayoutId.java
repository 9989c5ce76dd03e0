/*
 * Holds a fixed integer resource identifier for a toolbar layout.
 */
package com.cynolor.appkit;

public final class ToolbarLayoutId {
    public static final int TOOLBAR_LAYOUT = 2131493133;
}
