/*
 * Holds the injected AccountApi and exposes no operations of its own.
 */
package com.cynolor.subscriptionkit.user.api

import javax.inject.Inject

class AccountService @Inject internal constructor(
    private val accountApi: AccountApi
)
