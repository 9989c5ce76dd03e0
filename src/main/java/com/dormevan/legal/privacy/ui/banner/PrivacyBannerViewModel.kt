package com.dormevan.legal.privacy.ui.banner

import androidx.lifecycle.viewModelScope
import com.dormevan.legal.Legal
import com.dormevan.legal.privacy.PrivacyManager
import com.dormevan.legal.privacy.internal.PrivacyConsentStore
import com.dormevan.legal.privacy.ui.StateViewModel
import com.dormevan.legal.privacy.ui.banner.PrivacyBannerViewState.NavDestination
import com.dormevan.pico.PicoConfigHolder
import kotlinx.coroutines.launch

internal class PrivacyBannerViewModel(
    private val legal: Legal,
    pico: PicoConfigHolder,
) : StateViewModel<PrivacyBannerViewState>(
    initialState = PrivacyBannerViewState()
) {
    private val privacyRepository: PrivacyManager = legal.privacyRepository
    private val consentStore = PrivacyConsentStore(pico)

    init {
        consentStore.initialize()
    }

    // Runs the action once at a time, showing loading until it yields the next destination.
    private fun launchWithLoading(action: suspend () -> NavDestination) {
        // Calls made while an earlier action is still running are dropped, so a repeated tap
        // cannot start a second save or navigation.
        if (currentValue.isLoading) return
        updateValue(currentValue.copy(isLoading = true))
        viewModelScope.launch {
            val destination = action()
            // currentValue is read again after the action, so changes made meanwhile, such as
            // dismiss, are kept.
            updateValue(currentValue.copy(isLoading = false, nextNavDestination = destination))
        }
    }

    /**
     * Saves consent with `true`, passes the resulting consent states to the store and closes the banner.
     */
    fun loadConsent() {
        launchWithLoading {
            consentStore.beginUpdate()
            consentStore.update(privacyRepository.saveConsent(true))
            NavDestination.Close
        }
    }

    /**
     * Refreshes if consent is already loaded; otherwise saves consent with `false` and passes the
     * resulting consent states to the store. Closes the banner either way.
     */
    fun toggleConsent() {
        launchWithLoading {
            consentStore.beginLoad()
            if (privacyRepository.loadConsent()) {
                privacyRepository.refresh()
                NavDestination.Close
            } else {
                consentStore.update(privacyRepository.saveConsent(false))
                NavDestination.Close
            }
        }
    }

    /**
     * Records the action in the store and navigates to the privacy settings.
     */
    fun acceptAll() {
        launchWithLoading {
            consentStore.recordAcceptAll()
            NavDestination.PrivacySettings
        }
    }

    /**
     * Returns nothing. The notice's url reaches the UI as a Url destination in the state.
     */
    fun getPrivacyUrl() {
        launchWithLoading {
            val notice = legal.getPrivacyNotice()
            NavDestination.Url(notice.url)
        }
    }

    /**
     * Clears the next navigation destination.
     */
    fun dismiss() {
        // Not guarded by isLoading, so this can run while an action is pending. That action then
        // sets a new destination when it finishes.
        updateValue(
            currentValue.copy(
                nextNavDestination = null
            )
        )
    }
}
