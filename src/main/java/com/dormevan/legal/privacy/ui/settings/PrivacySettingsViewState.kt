/*
 * Immutable screen state: a loading flag, the toggle maps shared with the view model, and a
 * pending navigation target.
 */
package com.dormevan.legal.privacy.ui.settings

import androidx.lifecycle.MutableLiveData
import com.dormevan.legal.privacy.TrackerCategory

data class PrivacySettingsViewState(
    val isLoading: Boolean = false,
    val categoryPreferences: Map<TrackerCategory, MutableLiveData<Boolean>> = emptyMap(),
    val trackerPreferences: Map<String, MutableLiveData<Boolean>> = emptyMap(),
    val nextNavDestination: NavDestination2? = null
) {
    /**
     * Either a link to open, or closing the screen and optionally dismissing the banner.
     */
    sealed interface NavDestination2 {
        data class Url(val value: String) : NavDestination2
        data class Close(val shouldDismissBanner: Boolean) : NavDestination2
    }
}
