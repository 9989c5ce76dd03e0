/*
 * An endpoint override is saved under a key. A fresh store with the same key reads the value back,
 * and a store under another key still sees null.
 */
package com.dormevan.secretmenu

import android.app.Application
import android.content.Context
import com.dormevan.secretmenu.backendoverride.EndpointOverrideStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EndpointOverrideStoreTest {
    /**
     * The test makes its stores through this subclass, passing the context and the key that
     * separates stored values.
     */
    private class Store(context: Context, key: String) : EndpointOverrideStore(context, key)

    @Test
    fun overrideIsKeptPerBackendAndReadByANewStore() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val oracle = Store(context, "oracle")
        /**
         * Nothing has been set for this key yet, so the flow's first value is null.
         */
        assertNull(oracle.endpointFlow.first())

        oracle.setEndpoint("http://127.0.0.1:8080/")

        assertEquals("http://127.0.0.1:8080/", Store(context, "oracle").endpointFlow.first())
        assertNull(Store(context, "pico").endpointFlow.first())
    }
}
