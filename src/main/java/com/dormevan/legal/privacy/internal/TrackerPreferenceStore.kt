/*
 * Keeps registered trackers in memory, keyed by name, and saves per-tracker and per-category
 * consent choices through the repository. Registering a tracker restores its enabled flag from
 * saved choices. Consent and toggle changes go through updatePreferences, which reads both saved
 * maps, lets a lambda edit copies of them and writes both back. The sync method tells callers
 * whether consent must be asked for again.
 */
package com.dormevan.legal.privacy.internal

import com.dormevan.legal.privacy.PrivacyManager
import com.dormevan.legal.privacy.Tracker
import com.dormevan.legal.privacy.TrackerCategory

internal class TrackerPreferenceStore(
    private val repository: PrivacyComponent,
) : PrivacyManager {
    /**
     * A second tracker registered under the same name replaces the first.
     */
    private val trackers = mutableMapOf<String, Tracker>()
    private var threshold: Int = 0

    override fun getTrackers(): List<Tracker> = trackers.values.toList()

    override suspend fun getTrackerPreferences(): Map<String, Boolean> = repository.readTrackerPreferences()

    override suspend fun loadConsent(): Boolean = repository.loadConsent()

    override suspend fun clearConsent() = repository.clear()

    override suspend fun refresh() {
        repository.writeThreshold(threshold)
    }

    override suspend fun registerTracker(tracker: Tracker) {
        trackers[tracker.name] = tracker

        val preferences = repository.readTrackerPreferences()
        // A saved per-tracker choice wins; for example, a saved false stays false even when its
        // category is saved as true.
        tracker.enabled = when (val saved = preferences[tracker.name]) {
            null -> {
                val categories = repository.readCategoryPreferences()
                // With no entry for either the tracker or its category, the tracker starts
                // disabled.
                categories[tracker.category] ?: false
            }

            else -> saved
        }
    }

    override suspend fun saveConsent(accepted: Boolean) {
        // TECHNICAL trackers are skipped, so their flags and saved entries stay as they were.
        updatePreferences { preferences, categories ->
            trackers
                .filterValues { it.category != TrackerCategory.TECHNICAL }
                .forEach { (name, tracker) ->
                    tracker.enabled = accepted
                    preferences[name] = accepted
                }

            // Only registered trackers count, so a category with none registered is saved as false
            // even after acceptance.
            categories[TrackerCategory.ANALYTICS] =
                trackers.anyEnabledIn(preferences, TrackerCategory.ANALYTICS)

            categories[TrackerCategory.PROFILING] =
                trackers.anyEnabledIn(preferences, TrackerCategory.PROFILING)
        }
    }

    override suspend fun setTrackerEnabled(name: String, enabled: Boolean) {
        // An unknown name returns early from the lambda, but both maps are still written back
        // unchanged.
        updatePreferences { preferences, categories ->
            val tracker = trackers[name] ?: return@updatePreferences

            tracker.enabled = enabled
            preferences[name] = enabled
            // Unlike saveConsent, this needs every tracker in the category to be on; with two
            // analytics trackers and one switched off, ANALYTICS becomes false.
            categories[tracker.category] =
                trackers.allEnabledIn(preferences, tracker.category)
        }
    }

    // True when trackers are registered and consent is missing or was stored below the current threshold.
    override suspend fun sync(): Boolean {
        val consent = repository.loadConsent()
        val newTrackers = trackers.isNotEmpty()
        val newThresholdReached =
            repository.readStoredCount().let { stored ->
                stored != null && stored >= threshold
            }

        // A missing stored count always gives true, whatever the consent; with threshold 0, a
        // stored count of 0 and consent true gives false.
        return newTrackers && !(newThresholdReached && consent)
    }

    private suspend fun updatePreferences(
        updater: (
            MutableMap<String, Boolean>,
            MutableMap<TrackerCategory, Boolean>,
        ) -> Unit,
    ) {
        // Both maps are mutable copies of the saved data, so the updater edits them before
        // anything is written.
        val preferences = repository.readTrackerPreferences().toMutableMap()
        val categories = repository.readCategoryPreferences().toMutableMap()

        updater(preferences, categories)

        repository.writeTrackerPreferences(preferences, threshold)
        repository.writeCategoryPreferences(categories)
    }

    private fun Map<String, Tracker>.allEnabledIn(
        preferences: Map<String, Boolean>,
        category: TrackerCategory,
    ): Boolean =
        values
            .filter { it.category == category }
            .map { preferences[it.name] }
            .all { it == true }

    private fun Map<String, Tracker>.anyEnabledIn(
        preferences: Map<String, Boolean>,
        category: TrackerCategory,
    ): Boolean =
        values
            .filter { it.category == category }
            .map { preferences[it.name] }
            .any { it == true }
}
