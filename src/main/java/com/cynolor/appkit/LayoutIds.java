/*
 * Names the toolbar_appkit layout id used as a key by DataBinderMapperImpl.
 */
package com.cynolor.appkit;

public abstract class LayoutIds {
    public static final int TOOLBAR_APPKIT_LAYOUT = R.layout.toolbar_appkit;
}
