/*
 * Backs the privacy settings screen. It loads the trackers from the privacy manager and builds one
 * observable toggle per tracker and one per category from their consent. On each user action it
 * writes those toggles back to the manager and to a consent store. The state stays loading until
 * the init coroutine has built both maps, so actions routed through runWithLoading are ignored
 * until then. Each finished action reports its navigation target through nextNavDestination.
 */
package com.dormevan.legal.privacy.ui.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dormevan.legal.Legal
import com.dormevan.legal.privacy.PrivacyManager
import com.dormevan.legal.privacy.TrackerCategory
import com.dormevan.legal.privacy.internal.PrivacyConsentStore
import com.dormevan.legal.privacy.ui.StateViewModel
import com.dormevan.pico.PicoConfigHolder
import kotlinx.coroutines.launch

class PrivacySettingsViewModel(
    private val legal: Legal,
    pico: PicoConfigHolder
) : StateViewModel<PrivacySettingsViewState>(PrivacySettingsViewState(isLoading = true)) {

    private val repository: PrivacyManager = legal.privacyManager
    private val trackers = repository.getTrackers()
    /**
     * The store is initialized once, here, before any action can save to it.
     */
    private val storage = PrivacyConsentStore(pico).also { it.initialize() }

    val trackerItems: List<TrackerListItem> =
        trackers.map {
            TrackerListItem(
                it.name,
                it.category,
                it.description,
                it.retentionDuration,
                it.privacyPolicyEntries
            )
        }

    /**
     * Both maps stay empty until the init coroutine fills them, so toggle calls made before that
     * change nothing.
     */
    private var trackerToggles: Map<String, MutableLiveData<Boolean>> = emptyMap()
    private var categoryToggles: Map<TrackerCategory, MutableLiveData<Boolean>> = emptyMap()

    init {
        viewModelScope.launch {
            val consent = repository.clearConsent()

            trackerToggles = trackers.associate {
                // A stored consent entry wins over the tracker's default isEnabled flag.
                it.name to MutableLiveData(consent[it.name] ?: it.isEnabled)
            }

            // This must run after trackerToggles is assigned, because hasEnabledTracker reads it;
            // TECHNICAL starts on regardless of its trackers.
            categoryToggles = TrackerCategory.entries.associateWith {
                MutableLiveData(
                    (it == TrackerCategory.TECHNICAL) || hasEnabledTracker(category = it)
                )
            }

            updateValue(
                currentValue.copy(
                    isLoading = false,
                    categoryPreferences = categoryToggles,
                    trackerPreferences = trackerToggles
                )
            )
        }
    }

    private suspend fun savePreferencesInternal() {
        trackers.forEach {
            // A tracker without a toggle is saved as disabled.
            repository.setTrackerEnabled(it.name, trackerToggles[it.name]?.value ?: false)
        }
        storage.saveConsent(repository.clearConsent())
    }

    private fun runWithLoading(action: suspend () -> PrivacySettingsViewState.NavDestination2?) {
        // Drops the call while another action or the initial load is running, so repeated taps
        // don't start parallel saves.
        if (currentValue.isLoading) return
        updateValue(currentValue.copy(isLoading = true))
        viewModelScope.launch {
            val nextDestination = action()
            updateValue(
                currentValue.copy(
                    isLoading = false,
                    nextNavDestination = nextDestination
                )
            )
        }
    }

    private fun hasEnabledTracker(category: TrackerCategory) =
        trackerItems
            .filter { it.category == category }
            .any { trackerToggles[it.name]?.value ?: false }

    fun acceptAll() = runWithLoading {
        trackerItems.forEach { setTrackerEnabled(it, true) }
        storage.acceptAll()
        savePreferencesInternal()
        PrivacySettingsViewState.NavDestination2.Close(shouldDismissBanner = true)
    }

    fun rejectAll() = runWithLoading {
        trackerItems.forEach { setTrackerEnabled(it, false) }
        storage.rejectAll()
        savePreferencesInternal()
        PrivacySettingsViewState.NavDestination2.Close(shouldDismissBanner = true)
    }

    fun setCategoryEnabled(category: TrackerCategory, enabled: Boolean) {
        categoryToggles[category]?.value = enabled

        // Trackers are updated with postValue, which applies later on the main thread, so their
        // new values may not be visible right after this returns.
        trackerItems
            .filter { it.category == category }
            .forEach { trackerToggles[it.name]?.postValue(enabled) }
    }

    fun rejectNonEssential() = runWithLoading {
        // TECHNICAL trackers keep their current toggles.
        trackerItems
            .filter { it.category != TrackerCategory.TECHNICAL }
            .forEach { setTrackerEnabled(it, false) }
        storage.rejectNonEssential()
        savePreferencesInternal()
        PrivacySettingsViewState.NavDestination2.Close(shouldDismissBanner = true)
    }

    fun openPrivacyPolicy() = runWithLoading {
        PrivacySettingsViewState.NavDestination2.Url(legal.privacyNotice().url)
    }

    fun deleteData() = runWithLoading {
        storage.deleteAll()
        // After the store is cleared, the current toggles are written back again.
        savePreferencesInternal()
        PrivacySettingsViewState.NavDestination2.Close(shouldDismissBanner = true)
    }

    /**
     * Unlike the actions above, this sets the destination directly and skips the loading check.
     */
    fun navigateToUrl(url: String) = updateValue(
        currentValue.copy(
            nextNavDestination = PrivacySettingsViewState.NavDestination2.Url(url)
        )
    )

    fun setTrackerEnabled(tracker: TrackerListItem, enabled: Boolean) {
        // The value is set at once, so later reads see it. This tracker is still left out
        // below and replaced by enabled.
        trackerToggles[tracker.name]?.value = enabled

        // The category stays on while any of its trackers is on
        (
            trackerItems
                .filter { it.category == tracker.category && it != tracker }
                .map { trackerToggles[it.name]?.value ?: false } +
                enabled
            ).any { it }.let {
                // Example: with A on and B off in one category, disabling A gives [false, false],
                // so the category turns off. The value is written only when it differs, so
                // observers aren't notified needlessly.
                if ((categoryToggles[tracker.category]?.value ?: false) != it) {
                    categoryToggles[tracker.category]?.value = it
                }
            }
    }

    fun clearNavigation() {
        // Resets nextNavDestination to null so the same destination isn't delivered again.
        updateValue(
            currentValue.copy(nextNavDestination = null)
        )
    }
}
