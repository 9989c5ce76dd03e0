package com.cynolor.subscriptionkit.user.api

/**
 * Creates the backend account of this install.
 */
class AccountApiClient internal constructor(private val accountApi: AccountApi) {

    internal suspend fun initializeBackendAccount(correlationId: String?, transactionId: String?): AccountApi.BackendAccountIdResponse =
        accountApi.initializeAccount(AccountApi.BackendAccountIdApiBody(correlationId, transactionId))
}
