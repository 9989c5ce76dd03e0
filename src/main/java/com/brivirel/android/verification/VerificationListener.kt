/*
 * Callback notified with the verification result whenever it changes.
 */
package com.brivirel.android.verification

import com.brivirel.android.verification.data.VerificationResult

interface VerificationListener {

    fun onVerificationResultChanged(verificationResult: VerificationResult)

}
