/*
 * Converts text for the verification exchange: with encryption on, AES plus Base64 both ways; with
 * it off, requests are still Base64-encoded (UTF-8) while replies are returned untouched.
 */
package com.brivirel.android.transaction.manager.net

import android.util.Base64
import com.brivirel.android.transaction.manager.util.AES
import java.nio.charset.Charset

internal fun encrypt(data: String, key: String, isEncryptionEnabled: Boolean): String = Base64.encodeToString(
    if (isEncryptionEnabled) {
        AES.encrypt(data, key)
    } else {
        data.toByteArray(Charset.forName("UTF-8"))
    }, Base64.DEFAULT
)

/**
 * Not the exact inverse of encrypt when encryption is off, because the Base64 step is skipped and
 * the input is returned as is.
 */
internal fun decrypt(data: String, key: String, isEncryptionEnabled: Boolean): String =
    if (isEncryptionEnabled) {
        AES.decrypt(Base64.decode(data.toByteArray(Charset.forName("UTF-8")), Base64.DEFAULT), key)
    } else {
        data
    }
