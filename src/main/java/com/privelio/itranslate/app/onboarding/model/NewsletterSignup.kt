package com.privelio.itranslate.app.onboarding.model

import android.app.Application
import com.cynolor.appkit.NetworkStateReceiver
import com.cynolor.foundationkit.http.StringUtilsKt
import com.privelio.itranslate.app.api.NewsletterManager

/**
 * Sends an address to the newsletter once it is well formed and the device is online. onResult
 * gets null on success, else why it failed; on the main thread.
 */
fun sendToNewsletter(app: Application, email: String, onResult: (EmailCaptureError?) -> Unit) {
    when {
        !StringUtilsKt.isValidEmail(email) -> onResult(EmailCaptureError.IncorrectEmailError)
        !NetworkStateReceiver().isConnected(app) -> onResult(EmailCaptureError.NoConnectionError)
        else -> NewsletterManager.getInstance(app).subscribeNewsletter(email, true) { result, _, _ ->
            onResult(if (result) null else EmailCaptureError.GenericError)
        }
    }
}
