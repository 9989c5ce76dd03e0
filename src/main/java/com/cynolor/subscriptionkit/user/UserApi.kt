/*
 * Asynchronous contract for creating or updating a User, with results or errors delivered through
 * callbacks.
 */
package com.cynolor.subscriptionkit.user

interface UserApi {
    fun createUser(
            user: User,
            onSuccess: (user: User) -> Unit,
            onFailure: (exception: Exception) -> Unit
    )

    fun updateUser(
            user: User,
            onSuccess: (user: User) -> Unit,
            onFailure: (exception: Exception) -> Unit
    )
}
