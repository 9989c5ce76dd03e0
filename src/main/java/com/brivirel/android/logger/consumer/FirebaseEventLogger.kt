/*
 * Sends events and user properties to Firebase Analytics, passing every event name, key and value
 * through FirebaseSupport.normalize. On construction, the three remote-config prediction keys are
 * set as user properties twice. The first time uses the values already active, and the second time
 * runs after fetchAndActivate succeeds. The Firebase installation ID is also stored as a property
 * once it resolves. Both asynchronous callbacks call onProperty after the constructor has
 * returned.
 */
package com.brivirel.android.logger.consumer

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.brivirel.android.BaseAwaitLoggerProxy
import com.brivirel.android.logger.registery.RegisteryFlavor
import com.brivirel.android.support.firebase.FirebaseSupport
import com.brivirel.bigfoot.model.events.BigFootEvent
import com.brivirel.bigfoot.util.raw
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class FirebaseEventLogger(context: Context) : BaseAwaitLoggerProxy() {

    private val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    private val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    init {
        remoteConfig.run {
            // The first pass sets the properties right away from the currently active values, so
            // they exist before the fetch completes.
            updatePredictionProperties()
            fetchAndActivate().addOnSuccessListener {
                updatePredictionProperties()
            }
        }

        FirebaseInstallations.getInstance().id.addOnSuccessListener { firebaseInstanceID ->
            firebaseInstanceID?.let {
                onProperty("Firebase_InstanceID", it)
            }
        }
    }

    private fun updatePredictionProperties() {
        predictionKeys.forEach {
            var value = remoteConfig.getString(it)
            // A missing or empty remote value is reported as Not_Predicted, so each prediction
            // property is always set.
            if (TextUtils.isEmpty(value)) {
                value = "Not_Predicted"
            }
            onProperty(it, value)
        }
    }

    override fun onEvent(event: BigFootEvent) {
        // Events without data are logged with a null parameter bundle.
        if (!event.hasData()) {
            analytics.logEvent(FirebaseSupport.normalize(event.getUniqueName()), null)
        } else {
            val thirdPartyBundle = buildThirdPartyBundle(event)
            val firebaseBundle = Bundle()
            // Only keys are normalized here, and values are read with getString, so a non-String
            // entry is passed on as null.
            for (key in thirdPartyBundle.keySet()) {
                firebaseBundle.putString(FirebaseSupport.normalize(key), thirdPartyBundle.getString(key))
            }
            analytics.logEvent(FirebaseSupport.normalize(event.getUniqueName()), firebaseBundle)
        }
    }

    override fun onProperty(key: String, value: Any) {
        // The value is first turned into text with raw() and is then normalized, like the key.
        analytics.setUserProperty(FirebaseSupport.normalize(key), FirebaseSupport.normalize(value.raw()))
    }

    override fun provideRegisteryFlavor(): String {
        return RegisteryFlavor.FIREBASE.value
    }

    companion object {
        private val predictionKeys = arrayOf(
            "Prediction_Churn",
            "Prediction_Spend",
            "Prediction_Custom"
        )
    }
}
