/*
 * Holds two lookup tables indexed by enum ordinal, filled once when the class initialises. Each
 * slot holds a small positive case number, and any constant not listed keeps the default 0.
 */
package com.privelio.itranslate.app.activities;

import com.privelio.itranslate.app.navigation.HighlightedCenterBottomNavigationView;
import com.privelio.itranslate.app.notification.NotificationType;

// Maps enum ordinals to the case indices of switch statements
public final class NavigationSwitchMaps {

    /**
     * Sizing by values().length keeps every ordinal a valid index. As an example, BOOKMARKS is
     * found at its ordinal and yields 5. Constants added to the enum later read 0, which matches
     * none of the numbered cases.
     */
    public static final int[] NAVIGATION_ITEMS = new int[HighlightedCenterBottomNavigationView.NavigationItem.values().length];

    public static final int[] NOTIFICATION_TYPES;

    static {
        NAVIGATION_ITEMS[HighlightedCenterBottomNavigationView.NavigationItem.TEXT_TRANSLATION.ordinal()] = 1;
        NAVIGATION_ITEMS[HighlightedCenterBottomNavigationView.NavigationItem.LENS.ordinal()] = 2;
        NAVIGATION_ITEMS[HighlightedCenterBottomNavigationView.NavigationItem.VOICE_TRANSLATION.ordinal()] = 3;
        NAVIGATION_ITEMS[HighlightedCenterBottomNavigationView.NavigationItem.WEBSITE_TRANSLATION.ordinal()] = 4;
        NAVIGATION_ITEMS[HighlightedCenterBottomNavigationView.NavigationItem.BOOKMARKS.ordinal()] = 5;
        NAVIGATION_ITEMS[HighlightedCenterBottomNavigationView.NavigationItem.PHRASEBOOK.ordinal()] = 6;
        // Created inside the static block because the final field has no initialiser. Only three
        // notification types get numbers; the tables are separate, so LENS maps to 2 in
        // NAVIGATION_ITEMS but to 3 here.
        NOTIFICATION_TYPES = new int[NotificationType.values().length];
        NOTIFICATION_TYPES[NotificationType.VOICE_MODE.ordinal()] = 1;
        NOTIFICATION_TYPES[NotificationType.DORBENO.ordinal()] = 2;
        NOTIFICATION_TYPES[NotificationType.LENS.ordinal()] = 3;
    }
}
