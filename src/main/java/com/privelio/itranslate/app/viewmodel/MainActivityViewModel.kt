/*
 * ViewModel for the main activity, built by injection with a privacy policy repository; its
 * needsPrivacyPolicy check returns false.
 */
package com.privelio.itranslate.app.viewmodel

import androidx.lifecycle.ViewModel

import com.privelio.itranslate.app.privacypolicy.PrivacyPolicyRepository

import javax.inject.Inject

class MainActivityViewModel @Inject constructor(private val privacyPolicyRepository: PrivacyPolicyRepository): ViewModel() {

    fun needsPrivacyPolicy(): Boolean = false

}
