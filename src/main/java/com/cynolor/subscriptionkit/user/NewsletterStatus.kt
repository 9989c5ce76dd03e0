package com.cynolor.subscriptionkit.user

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Constant names are the serialized values, so renaming one changes the stored or sent form.
 */
@Serializable
@Keep
enum class NewsletterStatus {
    /**
     * User has subscribed to the newsletter
     */
    SUBSCRIBED,

    /**
     * User has not subscribed to the newsletter
     */
    NOT_SUBSCRIBED,

    /**
     * User has been sent the subscription confirmation
     */
    CONFIRMATION_EMAIL_SENT
}
