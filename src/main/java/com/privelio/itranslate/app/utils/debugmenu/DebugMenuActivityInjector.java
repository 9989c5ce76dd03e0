package com.privelio.itranslate.app.utils.debugmenu;

import com.cynolor.subscriptionkit.user.UserRepository;
import com.privelio.itranslate.app.utils.DebugSettings;

/**
 * Static setters that assign DebugMenuActivity fields directly. Those fields must stay visible to
 * this package. Nothing is checked, so a null argument stores null.
 */
public final class DebugMenuActivityInjector {

    /**
     * Sets 'debugSettings' field in Activity
     *
     * @param activity concerning activity
     * @param debugSettings the 'debugSettings' dependency to set
     */
    public static void setConfig(DebugMenuActivity activity, DebugSettings debugSettings) {
        activity.debugSettings = debugSettings;
    }

    /**
     * Sets 'userRepository' field in Activity
     *
     * @param activity concerning activity
     * @param userRepository the 'userRepository' dependency to set
     */
    public static void setUser(DebugMenuActivity activity, UserRepository userRepository) {
        activity.userRepository = userRepository;
    }
}
