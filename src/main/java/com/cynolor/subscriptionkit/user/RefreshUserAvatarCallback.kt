/*
 * Runs after a user save: on success it sets the user's serverId on analytics and transaction
 * tracking, then downloads the avatar whether or not the save succeeded.
 */
package com.cynolor.subscriptionkit.user

import com.brivirel.android.transaction.manager.TransactionManager
import com.brivirel.android.transaction.manager.util.TransactionManagerExtension

internal class RefreshUserAvatarCallback(
    private val repository: UserRepository,
    private val user: User,
    private val onCompletion: (Result<User>) -> Unit,
): (Result<User>) -> Unit {
    override fun invoke(saveResult: Result<User>) {
        if (saveResult.isSuccess) {
            repository.brazeUserId = user.serverId
            repository.analyticsTracker.tracker().setUserId(user.serverId.toString())
            // The transaction manager IDs are set only once it is initialized; otherwise they are
            // skipped.
            if (TransactionManager.isInitialized()) {
                TransactionManagerExtension.setAmplitudeUserId(user.serverId.toString())
                TransactionManagerExtension.setTMExternalUserId(user.serverId.toString())
            }
        }
        // RefreshUserSaveCallback ignores the download outcome, so onCompletion receives
        // saveResult.
        repository.downloadAvatar(
            user.serverId,
            RefreshUserSaveCallback(onCompletion, saveResult)
        )
    }
}
