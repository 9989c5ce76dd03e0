package com.dormevan.legal.privacy

import android.content.Context
import com.dormevan.legal.privacy.internal.PrivacyComponent
import com.dormevan.legal.privacy.internal.TrackerPreferenceStore
import com.dormevan.spidersense.FlagSetter

/**
 * The PrivacyManager is in charge of all the internal resources of the PrivacySDK.
 * It handles the consent and the list of 3rd parties which needs to get the consent
 */
interface PrivacyManager {

    /**
     * Returns the current persisted consent value. Can be null if the consent is not set.
     */
    suspend fun loadConsent(): Boolean?

    /**
     * Saves the given user consent.
     */
    suspend fun saveConsent(hasUserConsented: Boolean)

    /**
     * Clears the saved consent
     */
    suspend fun clearConsent()

    /**
     * Synchronizes the 3rd parties with the backend.
     */
    suspend fun sync(): Boolean

    /**
     * Returns the synchronized 3rd parties with their associated consent
     */
    fun getTrackers(): List<Tracker>

    /**
     * Returns the stored consent of each tracker, by name.
     */
    suspend fun getTrackerPreferences(): Map<String, Boolean>

    /**
     * Enables or disables the tracker with the given [identifier].
     */
    suspend fun setTrackerEnabled(identifier: String, value: Boolean)

    /**
     * Registers the given [tracker] and its consent.
     */
    suspend fun registerTracker(tracker: Tracker)

    suspend fun refresh()

    /**
     * Naming the companion Factory allows both PrivacyManager.create(...) and
     * PrivacyManager.Factory.create(...).
     */
    companion object Factory {
        fun create(
            context: Context,
            spiderSense: FlagSetter
        ): PrivacyManager {
            // Each call builds a new PrivacyComponent and wraps it in a new
            // TrackerPreferenceStore. Nothing is cached here, so repeated calls return separate
            // managers.
            return TrackerPreferenceStore(
                PrivacyComponent.create(context, spiderSense)
            )
        }
    }
}
