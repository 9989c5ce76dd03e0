package com.privelio.itranslate.app.onboarding.model

import android.app.Application
import com.cynolor.appkit.NetworkStateReceiver
import com.cynolor.foundationkit.http.StringUtilsKt
import com.cynolor.subscriptionkit.user.UserRepository
import com.dormevan.core.functional.ErrorUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Sends an address to the onboarding newsletter of the account service once it is well formed and
 * the device is online. onResult gets null on success, else why it failed; in [scope].
 */
fun sendToNewsletter(app: Application, userRepository: UserRepository, scope: CoroutineScope, email: String, onResult: (EmailCaptureError?) -> Unit) {
    when {
        !StringUtilsKt.isValidEmail(email) -> onResult(EmailCaptureError.IncorrectEmailError)
        !NetworkStateReceiver().isConnected(app) -> onResult(EmailCaptureError.NoConnectionError)
        else -> scope.launch {
            val sent = ErrorUtils.runSafely { userRepository.subscribeToOnboardingNewsletter(email).isSuccessful } == true
            onResult(if (sent) null else EmailCaptureError.GenericError)
        }
    }
}
