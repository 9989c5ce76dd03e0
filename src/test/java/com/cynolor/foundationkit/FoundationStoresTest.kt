/*
 * Checks booleanPreference's LiveData over one SharedPreferences key, and the device description
 * and hash helpers, under Robolectric.
 */
package com.cynolor.foundationkit

import android.app.Application
import android.content.Context
import androidx.lifecycle.Observer
import org.robolectric.RuntimeEnvironment
import com.cynolor.foundationkit.extensions.booleanPreference
import com.cynolor.foundationkit.security.Hashing
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FoundationStoresTest {

    @Test
    fun booleanPreferenceFollowsItsOwnKeyWhileObserved() {
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE)
        // The key is unset, so the value starts at the default true.
        val live = preferences.booleanPreference("offline", true)
        val seen = mutableListOf<Any?>()
        val observer = Observer<Any?> { seen += it }

        assertEquals(true, live.value)
        // Observing delivers the current true at once and then false for the key's own change. The
        // write to "other" and the write after removal add nothing, which leaves [true, false].
        live.observeForever(observer)
        preferences.edit().putBoolean("offline", false).commit()
        preferences.edit().putBoolean("other", true).commit()
        live.removeObserver(observer)
        preferences.edit().putBoolean("offline", true).commit()

        assertEquals(listOf<Any?>(true, false), seen)
        // With no observer attached, the value still reports the stored true.
        assertEquals(true, live.value)
    }

    @Test
    fun deviceDescriptionAndDigestsAreHeaderSafe() {
        ShadowBuild.setManufacturer("Acme")
        ShadowBuild.setModel("Phone β/2 [x]")

        // The model's β and brackets are dropped, so "Phone β/2 [x]" becomes "Phone /2 x", joined
        // to the manufacturer by a space.
        assertEquals("Acme Phone /2 x", DeviceInfo2().deviceDescription)
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Hashing.md5Hex("abc"))
        // 128 hex characters are the 64 bytes of a SHA-512 digest, at two characters per byte.
        assertEquals(128, Hashing.sha512Hex("abc").length)
        assertEquals("ddaf35a1", Hashing.sha512Hex("abc").substring(0, 8))
    }
}
