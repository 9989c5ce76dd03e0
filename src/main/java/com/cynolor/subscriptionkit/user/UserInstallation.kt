/*
 * Holds one device installation of an app, with an optional registration time.
 */
package com.cynolor.subscriptionkit.user

import java.util.Date

data class UserInstallation(
    val id: String,
    val name: String,
    val model: String,
    val registered: Date?,
)
