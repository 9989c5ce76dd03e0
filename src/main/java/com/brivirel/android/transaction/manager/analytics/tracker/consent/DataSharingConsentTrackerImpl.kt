/*
 * Maps the Consent targeting and social-media group flags to a DataSharingConsent value. It pushes
 * that value to TransactionManagerExtension on every consent change it receives. start registers
 * this object as a listener and stop unregisters it, so values are pushed only between those two
 * calls. @Keep preserves the class under the name held in CONSENT_IMPLEMENTATION_CLASS.
 */
package com.brivirel.android.transaction.manager.analytics.tracker.consent

import androidx.annotation.Keep
import com.brivirel.android.transaction.manager.util.DataSharingConsent
import com.brivirel.android.transaction.manager.util.TransactionManagerExtension
import com.brivirel.consent.Consent
import com.brivirel.consent.ConsentListener

@Keep
class DataSharingConsentTrackerImpl : DataSharingConsentTracker, ConsentListener {
    override fun onConsentChanged() {
        val targeting = Consent.targetingGroupAllowed()
        val socialMedia = Consent.socialMediaGroupAllowed()
        // If either flag is null the result is UNDEFINED. Both true gives GRANTED. Any other mix
        // gives DENIED, for example targeting true with social media false.
        val consent = if (targeting != null && socialMedia != null) {
            when {
                targeting && socialMedia -> DataSharingConsent.GRANTED
                else -> DataSharingConsent.DENIED
            }
        } else {
            DataSharingConsent.UNDEFINED
        }
        TransactionManagerExtension.setDataSharingConsent(consent)
    }

    override fun start() {
        Consent.addConsentListener(this)
    }

    override fun stop() {
        Consent.removeConsentListener(this)
    }
}
