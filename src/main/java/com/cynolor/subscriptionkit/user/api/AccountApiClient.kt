/*
 * Forwards each account call to AccountApi, wrapping arguments into request bodies and unwrapping
 * list fields from the replies. It keeps no state of its own, so its calls need no particular
 * order.
 */
package com.cynolor.subscriptionkit.user.api

import retrofit2.Response

/**
 * Creates the backend account of this install, and reads and changes the signed-in user's account.
 */
class AccountApiClient internal constructor(private val accountApi: AccountApi) {

    /**
     * Both ids go into the request body as given, null included.
     */
    internal suspend fun initializeBackendAccount(correlationId: String?, transactionId: String?): AccountApi.BackendAccountIdResponse =
        accountApi.initializeAccount(AccountApi.BackendAccountIdApiBody(correlationId, transactionId))

    /**
     * The raw Response comes back, so the caller must check the HTTP status itself; the consent
     * and newsletter calls work the same way.
     */
    internal suspend fun deleteAccount(userId: Long, body: AccountApi.DeleteAccountApiBody): Response<Unit> =
        accountApi.deleteAccount(userId, body)

    internal suspend fun getMarketingConsentStatus(): AccountApi.MarketingConsentStatusResponse =
        accountApi.getMarketingConsentStatus()

    internal suspend fun optInMarketingConsent(): Response<Unit> = accountApi.optInMarketingConsent()

    internal suspend fun optOutMarketingConsent(): Response<Unit> = accountApi.optOutMarketingConsent()

    /**
     * Only a list field of the reply is returned: providers here and data in getP2Data. The rest
     * of the reply is dropped.
     */
    internal suspend fun getSubscriptions(userId: Long): List<AccountApi.Subscriptions> =
        accountApi.getSubscriptions(userId).providers

    internal suspend fun getP2Data(userId: Long): List<AccountApi.P2Data> = accountApi.getP2Data(userId).data

    internal suspend fun subscribeNewsletter(email: String): Response<Unit> =
        accountApi.subscribeNewsletter(AccountApi.NewsletterApiBody(email))
}
