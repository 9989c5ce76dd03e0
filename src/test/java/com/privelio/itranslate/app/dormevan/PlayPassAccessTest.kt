package com.privelio.itranslate.app.dormevan

import android.app.Application
import com.dormevan.monopoly.Monopoly
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// A user without a purchase in the store has no premium access, before and after the store is asked.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayPassAccessTest {
    @Test
    fun freeUserStaysFree() = runBlocking {
        val access = PlayPassAccessProvider(Monopoly(RuntimeEnvironment.getApplication()))
        assertFalse(access.hasAccess())
        access.refreshAccess()
        assertFalse(access.hasAccess)
        assertFalse(access.accessFlow.first())
    }
}
