package com.cynolor.foundationkit.navigation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Navigate the user through different [Fragment]s and toolbar states
 */
public interface Navigator {
    /**
     * @param title [String] resource used as title.
     * @param screenTitle String displayed in the navigation bar.
     * @param hasBackButton Indicates whether an arrow pointing left is displayed in the navigation bar.
     * @param menuRes Menu resource to be used inside the navigation bar.
     * @param hasHomeButton Indicates whether a home icon is displayed in the navigation bar.
     */
    void setToolbar(int title,
                    String screenTitle,
                    boolean hasBackButton,
                    Integer menuRes,
                    boolean hasHomeButton);

    /**
     * @see Navigator#setToolbar(int, String, boolean, Integer, boolean)
     */
    default void setToolbar(int title,
                    String screenTitle,
                    boolean hasBackButton,
                    Integer menuRes) {
        // Overload without the home flag. It delegates with hasHomeButton set to false, so callers
        // using it never get a home icon. All other arguments pass through unchanged.
        this.setToolbar(title, screenTitle, hasBackButton, menuRes, false);
    }

    void showToolbar();
    /**
     * Replaces the fragment in the container
     */
    void showFragment(Fragment fragment, Bundle extras);

    /**
     * Pops current fragment of the stack
     */
    void goBack();

    /**
     * Pop to first fragment in the stack
     */
    void goHome();

    /**
     * Adds the fragment to the container
     */
    void addFragment(Fragment fragment);

    /**
     * Returns the fragment values
     */
    Bundle getFragmentArguments(Fragment fragment);
}
