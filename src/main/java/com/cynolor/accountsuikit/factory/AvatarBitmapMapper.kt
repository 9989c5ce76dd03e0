/*
 * Turns a user's avatar bytes into a Bitmap for the avatar LiveData; missing bytes give null, as
 * do bytes BitmapFactory cannot decode.
 */
package com.cynolor.accountsuikit.factory

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.arch.core.util.Function
import com.cynolor.subscriptionkit.user.User

internal object AvatarBitmapMapper : Function<User, Bitmap?> {
    override fun apply(from: User): Bitmap? {
        val avatar = from.avatar
        return if (avatar != null) {
            BitmapFactory.decodeByteArray(avatar, 0, avatar.size)
        } else {
            null
        }
    }
}
