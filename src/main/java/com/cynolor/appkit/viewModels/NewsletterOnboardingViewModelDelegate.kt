/*
 * Receives the result of a newsletter e-mail submission: success with the address, or failure.
 */
package com.cynolor.appkit.viewModels

interface NewsletterOnboardingViewModelDelegate {
    fun onSuccess(email: String)
    fun onFailure()
}
