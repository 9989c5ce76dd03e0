/*
 * Tab titles in pager order, with index 0, 1 and 2 matching the adapter's positions.
 */
package com.privelio.itranslate.app.utils.debugmenu;

public final class DebugMenuTabs {
    private static final String[] TAB_TITLES = {"General", "Google", "Huawei"};

    public static final String[] getTabTitles() {
        return TAB_TITLES;
    }
}
