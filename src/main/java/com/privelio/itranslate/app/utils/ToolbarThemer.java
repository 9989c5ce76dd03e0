/*
 * Colors a window's status bar and an optional toolbar and tab layout. applyTheme starts from the
 * theme's colorPrimaryDark and colorPrimary. It switches to the offline color resources when
 * offline mode is active and the UI is light, either through the LIGHT setting or through SYSTEM
 * with no night-mode resources in use. applySearchTheme instead uses a fixed status bar color and
 * the searchToolbarTheme attribute. The static Default variants drop the tab layout when bit 4 of
 * the mask is set and then delegate.
 */
package com.privelio.itranslate.app.utils;

import android.content.Context;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import at.nk.tools.iTranslate.R;

import com.google.android.material.tabs.TabLayout;
import com.cynolor.appkit.theme.ThemeProvider;
import com.privelio.itranslate.app.offline.OfflineRepository;
import com.privelio.itranslate.app.theme.SystemThemeChecker;

import javax.inject.Inject;

public final class ToolbarThemer {
    private ThemeProvider themeSettings;
    private OfflineRepository offlineRepository;

    public final void applyTheme(Window window, Toolbar toolbar, TabLayout tabLayout) {
        int statusBarColor = AppUtils.INSTANCE.resolveThemeData(window.getContext(), androidx.appcompat.R.attr.colorPrimaryDark);
        int toolbarColor = AppUtils.INSTANCE.resolveThemeData(window.getContext(), androidx.appcompat.R.attr.colorPrimary);
        // The offline colors apply only to a light UI; the dark setting keeps the theme colors.
        if (this.offlineRepository.isOfflineModeActive()) {
            if (this.themeSettings.currentMode() == ThemeProvider.ThemeMode.LIGHT) {
                statusBarColor = ContextCompat.getColor(window.getContext(), R.color.offline_color_dark);
                toolbarColor = ContextCompat.getColor(window.getContext(), R.color.offline_color);
            } else if (this.themeSettings.currentMode() == ThemeProvider.ThemeMode.SYSTEM) {
                Context context = window.getContext();
                // Under SYSTEM, the resources in use decide whether the UI is light.
                if (!SystemThemeChecker.isUsingNightModeResources(context)) {
                    statusBarColor = ContextCompat.getColor(window.getContext(), R.color.offline_color_dark);
                    toolbarColor = ContextCompat.getColor(window.getContext(), R.color.offline_color);
                }
            }
        }

        // The window is always colored, so it must be non-null, while toolbar and tabLayout are
        // skipped when null.
        window.setStatusBarColor(statusBarColor);
        if (toolbar != null) {
            toolbar.setBackgroundColor(toolbarColor);
        }

        if (tabLayout != null) {
            tabLayout.setBackgroundColor(toolbarColor);
        }

    }

    // Bit 4 of the mask marks tabLayout as omitted.
    public static void applyThemeDefault(ToolbarThemer themer, Window window, Toolbar toolbar, TabLayout tabLayout, int mask, Object marker) {
        // For example mask 6 has bit 4 set, so only the window and the toolbar are colored; mask 2
        // passes tabLayout through, and other bits are not read.
        if ((mask & 4) != 0) {
            tabLayout = (TabLayout)null;
        }

        themer.applyTheme(window, toolbar, tabLayout);
    }

    public final void applySearchTheme(Window window, Toolbar toolbar, TabLayout tabLayout) {
        int statusBarColor = ContextCompat.getColor(window.getContext(), R.color.toolbar_color_search_dark);
        // The status bar comes from a fixed color resource, while the toolbar and tabs follow the
        // searchToolbarTheme theme attribute.
        int toolbarColor = AppUtils.INSTANCE.resolveThemeData(window.getContext(), R.attr.searchToolbarTheme);
        window.setStatusBarColor(statusBarColor);
        if (toolbar != null) {
            toolbar.setBackgroundColor(toolbarColor);
        }

        if (tabLayout != null) {
            tabLayout.setBackgroundColor(toolbarColor);
        }

    }

    // Bit 4 of the mask marks tabLayout as omitted.
    public static void applySearchThemeDefault(ToolbarThemer themer, Window window, Toolbar toolbar, TabLayout tabLayout, int mask, Object marker) {
        if ((mask & 4) != 0) {
            tabLayout = (TabLayout)null;
        }

        themer.applySearchTheme(window, toolbar, tabLayout);
    }

    @Inject
    public ToolbarThemer(ThemeProvider themeSettings, OfflineRepository offlineRepository) {
        this.themeSettings = themeSettings;
        this.offlineRepository = offlineRepository;
    }
}
