package com.cynolor.subscriptionkit

import android.util.Base64
import com.cynolor.foundationkit.security.Encrypter

/** A reversible stand-in for the app's key-store encrypter, so tests can read what was stored. */
object TestEncrypter : Encrypter {
    override fun getKey() = ""
    override fun encrypt(value: String) = Base64.encodeToString(value.toByteArray(), Base64.NO_WRAP)
    override fun decrypt(value: String) = String(Base64.decode(value, Base64.NO_WRAP))
    override fun reset() {}
}
