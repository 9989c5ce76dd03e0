package com.privelio.itranslate.app.onboarding.model

/**
 * Why an e-mail could not be sent to the newsletter: the address itself, the device being offline,
 * or anything else the server or the client reported.
 */
sealed class EmailCaptureError {
    object IncorrectEmailError : EmailCaptureError()
    object NoConnectionError : EmailCaptureError()
    object GenericError : EmailCaptureError()
}
