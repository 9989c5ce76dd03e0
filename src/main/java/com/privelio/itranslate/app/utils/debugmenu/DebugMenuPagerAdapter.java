/*
 * Maps pager positions to debug menu pages. The page count and titles come from DebugMenuTabs.
 * Position 0 and any position other than 1 or 2 give the general DebugMenuFragment, position 1
 * gives the Google page, and position 2 gives the Huawei page.
 */
package com.privelio.itranslate.app.utils.debugmenu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.p;

public final class DebugMenuPagerAdapter extends p {
    public DebugMenuPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, 1);
    }

    @Override
    public int d() {
        return DebugMenuTabs.getTabTitles().length;
    }

    @Override
    public CharSequence f(int i2) {
        // Indexes the titles array directly, so a position outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        return DebugMenuTabs.getTabTitles()[i2];
    }

    @Override
    public Fragment s(int i2) {
        if (i2 == 0) {
            return DebugMenuFragment.Companion.newInstance(i2);
        }
        if (i2 == 1) {
            return GoogleDebugMenuFragment.Companion.newInstance(i2);
        }
        // This fallback covers positions above 2.
        if (i2 != 2) {
            return DebugMenuFragment.Companion.newInstance(i2);
        }
        return HuaweiDebugMenuFragment.Companion.newInstance(i2);
    }
}
