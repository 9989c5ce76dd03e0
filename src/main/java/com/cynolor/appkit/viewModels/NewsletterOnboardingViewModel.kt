package com.cynolor.appkit.viewModels

import android.app.Application
import com.cynolor.subscriptionkit.user.UserRepository
import com.privelio.itranslate.app.onboarding.model.sendToNewsletter
import kotlinx.coroutines.CoroutineScope

class NewsletterOnboardingViewModel(private val app: Application, private val userRepository: UserRepository, private val scope: CoroutineScope) {

    var delegate: NewsletterOnboardingViewModelDelegate? = null

    fun submitEmail(email: String) {
        // Sent as the e-mail capture sends it; any failure (address, offline, server) is one failure.
        sendToNewsletter(app, userRepository, scope, email) { error ->
            if (error == null) delegate?.onSuccess(email) else delegate?.onFailure()
        }
    }
}
