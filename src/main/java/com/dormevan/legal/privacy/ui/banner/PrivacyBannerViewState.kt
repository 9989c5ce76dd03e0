/*
 * Holds the banner's loading flag and the pending navigation destination, which stays set until
 * cleared.
 */
package com.dormevan.legal.privacy.ui.banner

internal data class PrivacyBannerViewState(
    val isLoading: Boolean = false,
    val nextNavDestination: NavDestination? = null,
) {
    sealed interface NavDestination {
        data object Close : NavDestination
        data object PrivacySettings : NavDestination
        /**
         * Carries the notice URL the view model reads from the privacy notice.
         */
        data class Url(val value: String) : NavDestination
    }
}
