package com.privelio.itranslate.app

import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The start routes on whether the app was launched before (UserSettings). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FirstLaunchStateTest {

    private fun settings() = UserSettings(RuntimeEnvironment.getApplication())

    @Test
    fun firstLaunchIsRecordedOnlyByATrueFlagOrAnOnboardingDate() {
        val settings = settings()
        assertFalse(settings.isLaunchedBefore)

        // Writing the default leaves the key unset, so this is still a first launch.
        settings.setLaunchedBefore(false)
        assertFalse(settings().isLaunchedBefore)

        settings.setLaunchedBefore(true)
        assertTrue(settings().isLaunchedBefore)
    }

    @Test
    fun aDismissedConversionOnboardingCountsAsLaunchedBefore() {
        settings().setConversionOnboardingLastDismissedDate(1_700_000_000_000L)
        assertTrue(settings().isLaunchedBefore)
    }
}
