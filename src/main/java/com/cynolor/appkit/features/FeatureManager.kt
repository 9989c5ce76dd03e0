package com.cynolor.appkit.features

/**
 * Switches of features that only some devices offer. Flex mode (the laptop camera frames of the
 * lens) stays off unless the app turns it on.
 */
object FeatureManager {
    var isFlexModeEnabled: Boolean = false
}
