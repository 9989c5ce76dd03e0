/*
 * Connects the brivirel Consent SDK to the UI. initConsent adds the listener once. When the SDK
 * reports it is initialized, the listener shows consent only for unlicensed users with no dialog
 * already open. Dismissal and errors both emit one Unit on onDismissOrError.
 */
package com.privelio.itranslate.app.ads

import androidx.lifecycle.ViewModel

import com.brivirel.consent.Consent
import com.brivirel.consent.ConsentException
import com.brivirel.consent.ConsentListener
import com.cynolor.appkit.EventLiveData
import com.privelio.itranslate.app.license.LicenseManager

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConsentViewModel @Inject constructor(
    licenseManager: LicenseManager
) : ViewModel() {

    /**
     * Set once by initConsent so the listener is never added twice; forceShowConsent also checks
     * it.
     */
    private var initialized: Boolean = false

    val onDismissOrError = EventLiveData<Unit>()
    val listener = object : ConsentListener {
        override fun onDismiss() {
            super.onDismiss()
            onDismissOrError.emit(Unit)
        }

        override fun onError(exception: ConsentException) {
            super.onError(exception)
            onDismissOrError.emit(Unit)
        }

        override fun onInitialized() {
            super.onInitialized()
            if (!licenseManager.isLicensed && !Consent.isConsentShowing()) {
                Consent.show(false)
            }
        }
    }

    fun initConsent() {
        if (!initialized) {
            Consent.addConsentListener(listener)
            initialized = true
        }
    }

    fun forceShowConsent(onNotInitialized: () -> Unit) {
        // Both checks are needed: the flag tracks listener registration, while
        // Consent.isInitialized is the SDK's own state.
        if (initialized && Consent.isInitialized()) {
            Consent.show(true)
        } else {
            onNotInitialized()
        }
    }
}
