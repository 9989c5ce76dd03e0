/*
 * Lets a class hear from FeatureState which features changed status.
 */
package com.privelio.itranslate.app.feature

import com.cynolor.subscriptionkit.user.UserFeature

interface FeatureStateObserver {
    /**
     * Gets a non-empty set, sent after the new statuses are cached.
     */
    fun onFeaturesChanged(features: Set<UserFeature>)
}
