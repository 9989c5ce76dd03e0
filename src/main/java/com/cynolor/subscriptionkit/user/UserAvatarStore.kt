/*
 * Keeps one avatar image per user id as a file named avatar_<id>.png in the app's internal files
 * directory, for example avatar_-1.png for the anonymous id. Saving overwrites that file, loading
 * returns null when the file is missing or unreadable, and deleting does nothing when it is
 * absent. Every exception is swallowed, so callers cannot detect a failure.
 */
package com.cynolor.subscriptionkit.user

import android.content.Context
import java.io.File
import javax.inject.Inject

class UserAvatarStore @Inject constructor(val context: Context) {

    private fun userAvatarPath(userId: Long): String {
        return "${this.context.filesDir.absolutePath}/avatar_$userId.png"
    }

    fun saveAvatar(avatar: ByteArray, userId: Long) {
        try {
            val file = File(userAvatarPath(userId))
            file.writeBytes(avatar)
        } catch (exception: Exception) {
            // Failures are ignored
        }
    }

    fun loadAvatar(userId: Long): ByteArray? {
        return try {
            val file = File(userAvatarPath(userId))
            if (file.exists()) {
                file.readBytes()
            } else {
                null
            }
        } catch (exception: Exception) {
            null
        }
    }

    fun deleteAvatar(userId: Long) {
        try {
            val file = File(userAvatarPath(userId))
            if (file.exists()) {
                file.delete()
            }
        } catch (exception: Exception) {
            // Failures are ignored
        }
    }
}
