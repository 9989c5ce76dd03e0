package com.cynolor.subscriptionkit

import android.content.Context
import android.util.Base64
import com.cynolor.appkit.security.AesEncrypter
import com.cynolor.foundationkit.security.Encrypter
import com.cynolor.subscriptionkit.user.PreferencesUserPurchaseStore
import com.cynolor.subscriptionkit.user.UserPurchaseStore2
import com.privelio.itranslate.app.ItranslateAppIdentifiers

/** A reversible stand-in for the app's key-store encrypter, so tests can read what was stored. */
object TestEncrypter : Encrypter {
    override fun getKey() = ""
    override fun encrypt(value: String) = Base64.encodeToString(value.toByteArray(), Base64.NO_WRAP)
    override fun decrypt(value: String) = String(Base64.decode(value, Base64.NO_WRAP))
    override fun reset() {}
}

/** The app's purchase store as the app's component keeps it: encrypted with the device's key. */
fun appPurchaseStore(app: Context) =
    UserPurchaseStore2(PreferencesUserPurchaseStore(app, AesEncrypter(ItranslateAppIdentifiers(app).deviceId)))
