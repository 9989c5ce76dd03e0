package com.privelio.itranslate.app.utils.debugmenu;

import com.cynolor.subscriptionkit.SubscriptionStatusSource;
import com.cynolor.subscriptionkit.user.UserRepository;
import com.privelio.itranslate.app.utils.DebugSettings;

/**
 * Setter names differ from the fields they set: setAppConfig writes debugSettings, and setStore
 * writes licenseManager. Values are stored unchecked.
 */
public final class DebugMenuFieldSetters {

    /**
     * Sets 'debugSettings' field in Fragment
     *
     * @param fragment concerning fragment
     * @param debugSettings the 'debugSettings' dependency to set
     */
    public static void setAppConfig(DebugMenuFragment fragment, DebugSettings debugSettings) {
        fragment.debugSettings = debugSettings;
    }

    /**
     * Sets 'licenseManager' field in Fragment
     *
     * @param fragment concerning fragment
     * @param store the 'licenseManager' dependency to set
     */
    public static void setStore(DebugMenuFragment fragment, SubscriptionStatusSource store) {
        fragment.licenseManager = store;
    }

    /**
     * Sets 'userRepository' field in Fragment
     *
     * @param fragment concerning fragment
     * @param userRepository the 'userRepository' dependency to set
     */
    public static void setUser(DebugMenuFragment fragment, UserRepository userRepository) {
        fragment.userRepository = userRepository;
    }
}
