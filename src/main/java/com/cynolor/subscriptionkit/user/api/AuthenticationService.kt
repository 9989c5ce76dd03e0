package com.cynolor.subscriptionkit.user.api

import app.AppIdentifiers
import javax.inject.Inject
import app.util2.AuthenticationStore

/**
 * All three dependencies come from injection through this constructor.
 */
class AuthenticationService @Inject constructor(
    private val api: AuthenticationApi,
    private val authenticationStore: AuthenticationStore,
    private val appIdentifiers: AppIdentifiers
)
