package com.cynolor.appkit.viewModels

import com.cynolor.subscriptionkit.user.UserStore

class NewsletterOnboardingViewModel(private val userStore: UserStore) {

    private var delegate: NewsletterOnboardingViewModelDelegate? = null

    val isSubscribed: Boolean get() = userStore.user.isNewsletterSubscribed

    fun setDelegate(delegate: NewsletterOnboardingViewModelDelegate?) {
        this.delegate = delegate
    }

    fun submitEmail(email: String) {
        val (success, user) = userStore.subscribeToNewsletter(email, true)
        // A failed call still counts as success if the returned user is already subscribed, and
        // the stored address is preferred over the typed one.
        if (success || user.isNewsletterSubscribed) {
            delegate?.onSuccess(user.email ?: email)
        } else {
            delegate?.onFailure()
        }
    }
}
